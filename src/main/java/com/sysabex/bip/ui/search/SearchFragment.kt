/*
 * Shows conversation search results in a recycler list that is bound from the inflated layout
 * root. onCreate takes dependencies from the app component and reads the search type, service ids
 * and unread filter from the arguments. onViewCreated builds the list, its decorations and click
 * handling, starts a loader that fills the adapter, and refreshes visible rows on image events.
 * enableSearch connects the loader to a search panel and sets the empty view, and resetSearch and
 * onDestroyView drop that connection. Both need a live view because binding goes through
 * requireView.
 */
package com.sysabex.bip.ui.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.sysabex.bip.R
import com.sysabex.bip.databinding.FragmentConversationsSearchBinding
import com.sysabex.bip.di.AppComponent4
import com.sysabex.bip.image.ImageEvent
import com.sysabex.bip.stories.xmpp.ThemeTypefaceHelper
import com.sysabex.bip.theme.ThemeColors
import com.sysabex.bip.theme.ThemeManager
import com.sysabex.bip.theme.decorators.BipThemeRecyclerViewItemDecoration
import o.HeaderDecorationBuilder
import com.sysabex.bip.theme.decorators.SectionHeaderDecoration
import com.sysabex.bip.ui.base.BipFragment
import com.sysabex.bip.ui.base.QuickAdapterRecyclerLoader
import com.sysabex.bip.ui.main.conversation.ConversationActions
import com.sysabex.bip.ui.main.conversation.ConversationsUIHelper
import com.sysabex.biputil.ViewUtils
import com.sysabex.biputil.rxbus.RxBus
import com.sysabex.biputil.viewbinding.ViewBindingDelegate
import dagger.Lazy
import dagger.internal.DoubleCheck
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class SearchFragment : BipFragment() {
	/**
	 * Set only between onViewCreated and onDestroyView, so it is null outside that span.
	 */
	private var loader: QuickAdapterRecyclerLoader? = null
	private var searchDisposable: Disposable? = null

	// the layout root is the recycler view itself
	private val bindingDelegate = ViewBindingDelegate { fragment: Fragment ->
		FragmentConversationsSearchBinding.bind(fragment.requireView())
	}

	val binding by bindingDelegate

	/**
	 * Built on first use because searchType and conversationsUIHelper are assigned only in
	 * onCreate; touching the adapter earlier would read uninitialized lateinit fields.
	 */
	private val searchAdapterLazy = lazy { SearchRecyclerViewListAdapter(searchType, conversationsUIHelper) }
	private val searchAdapter by searchAdapterLazy

	private lateinit var searchType: SearchTypeAction
	private lateinit var serviceIds: List<String>
	private lateinit var conversationsUIHelper: ConversationsUIHelper
	private var messageUnreadFilter = false

	@Suppress("UNUSED")
	lateinit var conversationRouter : ConversationActions

	@Suppress("UNUSED")
	lateinit var injectedProvider : Lazy<*>

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		(appComponent as AppComponent4).also { c ->
			conversationRouter = c.conversationActions()
			conversationsUIHelper = c.conversationsUIHelper()
			injectedProvider = DoubleCheck.lazy(c.injectedDependencyProvider)
		}

		// A missing or wrongly typed EXTRA_TYPE argument throws IllegalStateException, so the
		// fragment cannot run without a search type.
		searchType = arguments?.get("EXTRA_TYPE") as? SearchTypeAction
			?: error("invalid search type argument")

		// Missing arguments fall back to no service ids and the unread filter turned off.
		serviceIds = arguments?.getStringArrayList("EXTRA_SERVICE_IDS") ?: emptyList()
		messageUnreadFilter = arguments?.getBoolean("EXTRA_ENABLE_MESSAGE_UNREAD_FILTER") ?: false
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = inflater.inflate(R.layout.fragment_conversations_search, container, false)

	/**
	 * Runs before super so that resetSearch can still resolve binding through the existing view;
	 * the subscription is disposed before the loader it came from is destroyed.
	 */
	override fun onDestroyView() {
		resetSearch()
		loader?.destroy()
		loader = null

		super.onDestroyView()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		binding.rvSearch.apply {
			layoutManager = LinearLayoutManager(requireContext())
			setLifecycleOwner(viewLifecycleOwner)

			val theme = ThemeManager.getCurrentTheme()
			val themeSectionDividerColor = ThemeColors.themeSectionDividerColor
			setHasFixedSize(true)
			// Delays list updates by 1000 ms.
			setUpdateDelay(
				TimeUnit.SECONDS.toMillis(1),
				true
			)
			applyDefaultConfig()
			// Section headers take their sections from the adapter and use a 6 dp value converted
			// to pixels.
			addItemDecoration(SectionHeaderDecoration(theme, searchAdapter, ThemeTypefaceHelper.forTheme(theme.themeId).getTypeface(), ViewUtils.dpToPx(6F), themeSectionDividerColor))
			HeaderDecorationBuilder(0).apply { setAdapter(searchAdapter) }
				.build()
				.also(::addItemDecoration)

			// Dividers read sections from the same adapter, and none is drawn after the last row.
			addItemDecoration(
				BipThemeRecyclerViewItemDecoration().apply {
					dividerOrientation = 1
					dividerHeight = 1
					dividerOffset = 0
					setDividerColor(ThemeManager.getCurrentTheme(), R.attr.themeDividerColor)
					insetStart = 0
					insetEnd = 0
					drawLastDivider = false
					sectionProvider = searchAdapter
					prepare(null, null, null)
				}
			)

			adapter = searchAdapter
		}

		// Row clicks are routed through a callback that holds this fragment.
		SearchClickRecognizer(SearchClickCallback(this)).attach(binding.rvSearch)

		// Each call to getCommitCallback returns a new task bound to this fragment; the loader
		// starts at once.
		loader = object : SearchAdapterLoader(requireActivity(), searchAdapter, serviceIds, messageUnreadFilter) {
			override fun getCommitCallback(): Runnable = DeleteCallHistoryTask(this@SearchFragment, 1)
		}.apply { start() }

		// refresh the visible rows when an image with a matching key is loaded
		RxBus.observe(ImageEvent::class.java)
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe { event ->
				binding.rvSearch.let {
					// Only rows from the first to the last visible position are checked against
					// the image key, so rows off screen are not notified.
					val firstVisible = it.firstVisiblePosition
					val lastVisible = it.lastVisiblePosition
					searchAdapter.notifyItemsWithJid(firstVisible, lastVisible, event.image.key)
				}
			}.let(compositeDisposable::add)
	}

	/**
	 * Disposes any earlier subscription first, so one panel drives the loader at a time; if loader
	 * is null, no subscription is made.
	 */
	fun enableSearch(searchPanel: SearchPanel) {
		resetSearch()
		searchDisposable = loader?.subscribeToSearch(searchPanel)

		// For example, the query "ab" with 0 results shows the empty view, while an empty query
		// keeps it hidden.
		binding.rvSearch.setEmptyViewVisibilityProvider { _, _ ->
			searchPanel.searchView.query.toString().isNotEmpty() && searchAdapter.count == 0
		}
		binding.rvSearch.setEmptyView(searchPanel.emptyView)
	}

	/**
	 * Detaches the empty view as well, so a stale panel's view no longer appears.
	 */
	fun resetSearch() {
		searchDisposable?.dispose()
		binding.rvSearch.setEmptyView(null)
	}

	companion object
}
