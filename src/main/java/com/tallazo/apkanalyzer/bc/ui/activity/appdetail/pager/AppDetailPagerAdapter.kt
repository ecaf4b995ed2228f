/*
 * Maps tab positions to the detail pages. pages pairs each tab's title resource with a factory,
 * and getItem builds the fragment and attaches the data key. getCount and getPageTitle read the
 * same list, so adding a pair adds a tab.
 */
package com.tallazo.apkanalyzer.bc.ui.activity.appdetail.pager

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.tallazo.apkanalyzer.bc.R
import com.tallazo.apkanalyzer.bc.ui.activity.appdetail.page.activity.ActivityDetailPageFragment
import com.tallazo.apkanalyzer.bc.ui.activity.appdetail.page.feature.FeatureDetailPageFragment
import com.tallazo.apkanalyzer.bc.ui.activity.appdetail.page.itemized.CertificateDetailFragment
import com.tallazo.apkanalyzer.bc.ui.activity.appdetail.page.itemized.GeneralDetailFragment
import com.tallazo.apkanalyzer.bc.ui.activity.appdetail.page.itemized.ResourceDetailFragment
import com.tallazo.apkanalyzer.bc.ui.activity.appdetail.page.provider.ProviderDetailPageFragment
import com.tallazo.apkanalyzer.bc.ui.activity.appdetail.page.receiver.ReceiverDetailPageFragment
import com.tallazo.apkanalyzer.bc.ui.activity.appdetail.page.service.ServiceDetailPageFragment

/**
 * The eight detail pages, in tab order. Each page gets the AppDetailDataExchange key of the loaded
 * data as its "packageName" argument.
 */
class AppDetailPagerAdapter(private val context: Context,
                            private val packageName: String,
                            fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * The order here is the tab order. Positions index straight into this list, so a position
     * outside 0..7 throws.
     */
    private val pages: List<Pair<Int, () -> Fragment>> = listOf(
        R.string.tab_general to { GeneralDetailFragment() },
        R.string.tab_certificate to { CertificateDetailFragment() },
        R.string.tab_resources to { ResourceDetailFragment() },
        R.string.tab_activities to { ActivityDetailPageFragment() },
        R.string.tab_services to { ServiceDetailPageFragment() },
        R.string.tab_receivers to { ReceiverDetailPageFragment() },
        R.string.tab_providers to { ProviderDetailPageFragment() },
        R.string.tab_features to { FeatureDetailPageFragment() }
    )

    /**
     * FragmentPagerAdapter calls this only when no fragment is already attached for the position;
     * a fragment restored after recreation keeps the arguments it was given earlier.
     */
    override fun getItem(position: Int): Fragment {
        return pages[position].second().apply {
            // The key travels in the arguments, not the data; each page looks the data up in
            // AppDetailDataExchange when its view is created.
            arguments = Bundle().apply { putString("packageName", packageName) }
        }
    }

    override fun getCount(): Int = pages.size

    override fun getPageTitle(position: Int): CharSequence = context.getString(pages[position].first)
}
