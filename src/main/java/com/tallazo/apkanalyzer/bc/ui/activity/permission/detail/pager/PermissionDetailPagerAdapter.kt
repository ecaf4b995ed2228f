/*
 * Supplies a three-page pager for a single permission. Page 0 is a general details fragment that
 * gets the permission and the counts of packages that were and were not granted it. Pages 1 and 2
 * are app lists of the granted and the not-granted package names. Every page reads its data from
 * the presenter when it is created, so the presenter must already hold its permission data. Titles
 * come from string resources through the application instance, in the same order as the pages.
 */
package com.tallazo.apkanalyzer.bc.ui.activity.permission.detail.pager

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.tallazo.apkanalyzer.bc.ApkAnalyzer
import com.tallazo.apkanalyzer.bc.R
import com.tallazo.apkanalyzer.bc.ui.activity.applist.AppListFragment
import com.tallazo.apkanalyzer.bc.ui.activity.permission.detail.details.PermissionsGeneralDetailsFragment

class PermissionDetailPagerAdapter(private val presenter: PermissionDetailPagerContract.Presenter,
                                   fm:FragmentManager) : FragmentPagerAdapter(fm,FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT){


    /**
     * Builds a new fragment for positions 0 to 2 and attaches its arguments. FragmentPagerAdapter
     * only calls this when no fragment for that position exists yet, so the presenter's data is
     * captured when the page is first made.
     */
    override fun getItem(position: Int): Fragment {

        val fragment: Fragment
        val args = Bundle()
        when(position){

            0 -> {
                fragment = PermissionsGeneralDetailsFragment()
                args.putParcelable("permission_args_to_my_sweetest_child",presenter.getPermissionData().permission)
                // Only sizes are passed here. For example, 5 granted and 12 not-granted packages
                // give 5 and 12 under these two keys.
                args.putInt("apps_granted_perm",presenter.getPermissionData().grantedPackages.size)
                args.putInt("apps_not_granted_perm",presenter.getPermissionData().notGrantedPackages.size)
            }

            1 -> {
                // Pages 1 and 2 share the fragment class and the argument key; only the package
                // list differs.
                fragment = AppListFragment()
                args.putStringArrayList("args_package_names",
                        presenter.getPermissionData().grantedPackages)
            }
            2 -> {
                fragment = AppListFragment()
                args.putStringArrayList("args_package_names",
                        presenter.getPermissionData().notGrantedPackages)
            }

            else -> throw IllegalStateException()
        }
        // The else branch throws for any other position, which getCount keeps out of range.
        fragment.arguments = args
        return fragment
    }

    /**
     * Must equal the number of branches in getItem and getPageTitle; raising it without adding
     * branches makes both throw IllegalStateException.
     */
    override fun getCount(): Int {
        return 3
    }

    override fun getPageTitle(position: Int): CharSequence {

        val title:String
        when(position){

            0 -> {
                title = ApkAnalyzer.getInstance().resources.getString(R.string.permissions_detail)
            }

            1 -> {
                title = ApkAnalyzer.getInstance().resources.getString(R.string.permissions_granted)
            }
            2 -> {
                title = ApkAnalyzer.getInstance().resources.getString(R.string.permissions_not_granted)
            }

            else -> throw IllegalStateException()
        }
        return title
    }
}
