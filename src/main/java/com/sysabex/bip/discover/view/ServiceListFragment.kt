/*
 * Shows a vertical list of services and, on each resume, tries to replace it with categories
 * loaded through an Rx Single. The host activity's intent supplies the first list, which is
 * captured in onViewCreated and seeds the lazily built adapter. The load result replaces it, and
 * on error the intent list is shown again. Every subscription goes into one CompositeDisposable
 * that is disposed in onDestroy.
 */
package com.sysabex.bip.discover.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.bip.discover.DiscoverIds
import com.sysabex.bip.discover.DiscoverLayouts
import com.sysabex.bip.discover.adapters.CategoriesRecyclerViewAdapter
import com.sysabex.bip.theme.components.BipThemeFragment
import com.sysabex.data.discover.ServiceEntity
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import kotlin.properties.Delegates

class ServiceListFragment : BipThemeFragment() {

    /**
     * Reading this before onViewCreated assigns it throws IllegalStateException.
     */
    private var trendServiceList: List<ServiceEntity> by Delegates.notNull()

    /**
     * The adapter is built on first access with trendServiceList as its items, so nothing may
     * touch it before that list is assigned.
     */
    private val categoriesAdapter: CategoriesRecyclerViewAdapter by lazy {
        CategoriesRecyclerViewAdapter(
            requireContext(),
            trendServiceList
        )
    }

    private val compositeDisposable: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(DiscoverLayouts.fragment_service_list, container, false)
    }

    override fun onDestroy() {
        // Disposing cancels a pending load, so its callbacks cannot update the adapter after
        // destroy.
        compositeDisposable.dispose()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // When dao is null, no load runs and the adapter keeps the intent list.
        if (com.huawei.wisesecurity.kfs.validation.constrains.validator.size.array.DiscoverData.dao != null){
            compositeDisposable.add(
                Single.fromCallable(androidx.work.impl.utils.a_2(this, 13))
                    .compose(freemarker.log.SchedulerTransformers.ioToMain()).subscribe({ categories ->

                    // An empty result falls back to the list passed with the intent
                    categoriesAdapter.items = (categories as List<*>).ifEmpty {
                        requireActivity().intent.getSerializableExtra(
                            ServiceListActivity.SERVICE_LIST_TAG
                        ) as List<ServiceEntity>
                    }
                    categoriesAdapter.notifyDataSetChanged()

                }, {
                    // On failure, the list captured in onViewCreated is shown again.
                    categoriesAdapter.items = trendServiceList
                    categoriesAdapter.notifyDataSetChanged()
                })
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This assignment has to come before the adapter is first used below.
        trendServiceList = requireActivity().intent.getSerializableExtra(ServiceListActivity.SERVICE_LIST_TAG) as List<ServiceEntity>

        view.findViewById<RecyclerView>(DiscoverIds.serviceList).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = categoriesAdapter
        }

    }
}
