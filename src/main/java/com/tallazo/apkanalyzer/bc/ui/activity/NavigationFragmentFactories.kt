/*
 * Supplies the drawer pages through factory functions with no arguments, so a host builds a page
 * only when it is picked. The returned fragments carry no arguments and are not yet added to any
 * FragmentManager; the caller adds them.
 */
package com.tallazo.apkanalyzer.bc.ui.activity

import androidx.fragment.app.Fragment
import com.tallazo.apkanalyzer.bc.ui.activity.appdetail.base.AppListDetailFragment
import com.tallazo.apkanalyzer.bc.ui.activity.permission.list.LocalPermissionsFragment
import com.tallazo.apkanalyzer.bc.ui.fragment.AboutFragment
import com.tallazo.apkanalyzer.bc.ui.fragment.LocalStatisticsFragment
import com.tallazo.apkanalyzer.bc.ui.fragment.PremiumFragment
import com.tallazo.apkanalyzer.bc.ui.fragment.SettingsFragment

/*
 * The six drawer pages, each a fresh fragment per call. PermissionActivity refers to the functions,
 * MainActivity to the properties, which point at the same functions.
 */

fun appListDetailFactory(): Fragment = AppListDetailFragment()

fun localStatisticsFactory(): Fragment = LocalStatisticsFragment()

fun localPermissionsFactory(): Fragment = LocalPermissionsFragment()

fun aboutFactory(): Fragment = AboutFragment()

fun settingsFactory(): Fragment = SettingsFragment()

fun premiumFactory(): Fragment = PremiumFragment()

/**
 * Each property holds the function itself, not a fragment, so reading it creates nothing; a page
 * is built only when the value is invoked.
 */
val appListDetailFragmentFactory: () -> Fragment = ::appListDetailFactory
val localStatisticsFragmentFactory: () -> Fragment = ::localStatisticsFactory
val localPermissionsFragmentFactory: () -> Fragment = ::localPermissionsFactory
val aboutFragmentFactory: () -> Fragment = ::aboutFactory
val settingsFragmentFactory: () -> Fragment = ::settingsFactory
val premiumFragmentFactory: () -> Fragment = ::premiumFactory
