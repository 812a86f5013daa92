/*
 * Hosts a social-groups screen: a horizontal category row above a vertical, paged list of groups.
 * Every load request (first display, category tap, scrolling to the bottom, becoming visible
 * again) is pushed into querySubject. That stream is subscribed in onViewCreated, loads pages from
 * SocialRepository on the io scheduler, and appends them to socialAdapter on the main thread. The
 * fields page, pageSize, query and isEmptyMode carry paging state between requests, and
 * clearResults resets it. Follow-state results from the group screen are written back into the
 * adapter's items in place.
 */
package com.sysabex.bip.ui.social

import android.app.Activity
import android.content.Intent
import android.database.ContentObserver
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.bip.BipApplication
import com.sysabex.bip.R
import com.sysabex.bip.ui.navigation.BipNavigationChildFragment
import com.sysabex.bip.ui.navigation.NavigationItemType
import com.sysabex.bip.xmpp.client.MessagingPresenter
import com.sysabex.biputil.BIPLogSeverity
import dagger.Lazy
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import unnamed.Analytics
import com.sysabex.bip.logger.AppLogger
import io.reactivex.schedulers.Schedulers
import o.Injected
import o.MainThreadScheduler
import com.sysabex.bip.ui.navigation.NavigationHelper
import shared.SocialAdapter
import shared.SocialCategoryAdapter
import shared.SocialItem
import shared.SocialProfileHelper
import shared.SpacingDecoration
import shared.StringCipher
import com.sysabex.bip.theme.Theme
import shared.ThemeHelper
import shared.UserContract
import zen.ViewUtils
import io.reactivex.rxkotlin.addTo
import o.AudioDeviceHelper
import common.CategoryItem
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.internal.operators.observable.ObservableFilter
import io.reactivex.internal.operators.observable.ObservableMap
import io.reactivex.functions.Predicate
import o.PredicateConstants

class SocialFragment : BipNavigationChildFragment() {

	/**
	 * Filled by applicationComponent.inject in onViewCreated, so reading it earlier throws for an
	 * uninitialized lateinit; Lazy defers building the presenter until the first get() call, which
	 * the adapter setup makes.
	 */
	@Injected
	lateinit var messagingPresenter: Lazy<MessagingPresenter>
	
	companion object {

		/** The factory SocialSearchActivity takes the fragment from. */
		@JvmField
		val FACTORY = Factory

		// Sets no arguments, so onViewCreated reads the search flag as false.
		@JvmStatic
		fun newInstance(): SocialFragment {
			return SocialFragment()
		}

		/** Whether the last search page was full (more may follow); the scroll listener's version reads it. */
		@JvmStatic
		var hasMoreResults = true

		// Request codes compared in onActivityResult, which ignores both unless the result is
		// RESULT_OK.
		private const val REQ_CREATE_SOCIAL_GROUP = 545
		private const val REQ_PROFILE = 2020

		// Encoded character table and key read by decodeString
		private val cipherChars = charArrayOf()
		private const val CIPHER_KEY = -4182968305421795067L

		// Masks mixed into every character by decodeChars
		private const val MASK_INT = 0
		private const val MASK_LONG = 0L
		private const val MASK_CHAR = '\u2704'

		fun create(): SocialFragment = newInstance(false)

		// Stores the flag in the arguments bundle so it survives fragment recreation;
		// onViewCreated reads it back.
		fun newInstance(searchActive: Boolean) = SocialFragment().apply {
			arguments = Bundle().apply {
				putBoolean(decodeChars('\u0000', charArrayOf(), 237845381, charArrayOf(), charArrayOf()).intern(), searchActive)
			}
		}

		// Each output character is the table character at offset + i, XORed with i * CIPHER_KEY
		// (wrapping Long arithmetic) and with the key, then cut to 16 bits; offset + length must
		// stay within cipherChars.
		private fun decodeString(key: Char, length: Int, offset: Int): String {
			val chars = CharArray(length)
			for (i in 0 until length) {
				chars[i] = (cipherChars[offset + i].code.toLong() xor (i * CIPHER_KEY) xor key.code.toLong()).toInt().toChar()
			}
			return String(chars)
		}

		// Works on clones, so the caller's arrays stay unchanged while StringCipher.step mutates
		// the copies once per index; block needs at least four slots and state at least three.
		private fun decodeChars(key: Char, data: CharArray, seed: Int, state: CharArray, block: CharArray): String {
			val blockCopy = block.clone()
			val stateCopy = state.clone()
			blockCopy[0] = (key.code xor blockCopy[0].code).toChar()
			stateCopy[2] = (stateCopy[2].code + seed.toChar().code).toChar()
			val result = CharArray(data.size)
			for (i in data.indices) {
				StringCipher.step(blockCopy, stateCopy, i)
				// Index i reads block slot (i + 3) % 4, so i = 0 uses slot 3 and i = 1 uses slot
				// 0.
				result[i] = (data[i].code.toLong() xor blockCopy[(i + 3) % 4].code.toLong() xor MASK_LONG xor MASK_INT.toLong() xor MASK_CHAR.code.toLong()).toInt().toChar()
			}
			return String(result)
		}
	}

	/**
	 * Every load request goes through here; a PublishSubject drops values sent before the
	 * subscription in onViewCreated exists.
	 */
	@JvmField
	val querySubject = PublishSubject.create<String>()
	
	private var categoryRecyclerView: RecyclerView? = null
	private var socialRecyclerView: RecyclerView? = null
	private var usernameLayout: View? = null

	/**
	 * page starts at 1 and rises by one after each delivered page; clearResults puts both values
	 * back.
	 */
	internal var pageSize = 100
	internal var page = 1
	private var selectedIndex = -1
	internal var query = ""

	/** A search page is being loaded (the scroll listener's version waits for it). */
	internal var isSearchActive = false
	/**
	 * Read only by ItemFilter and zeroed by resetResults.
	 */
	private var totalItemCount: Int = 0
	private var visibleItemCount: Int = 0
	
	private var categoryAdapter: SocialCategoryAdapter? = null
	internal var socialAdapter: SocialAdapter? = null
	private var searchActive = false
	/**
	 * True when the last page came back shorter than pageSize; the stream's filter then passes
	 * requests only while page is 1.
	 */
	internal var isEmptyMode = false

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		val root = inflater.inflate(R.layout.fragment_social, container, false)
		categoryRecyclerView = root.findViewById(R.id.rv_social_category)
		socialRecyclerView = root.findViewById(R.id.rv_social)
		return root
	}

	override fun applyTheme(theme: Theme) {
		super.applyTheme(theme)
		ThemeHelper.applyTo(theme, categoryRecyclerView, null)
		ThemeHelper.applyTo(theme, socialRecyclerView, null)
	}

	override fun getIconRes() = R.drawable.ic_social_account

	override fun onIconClick(view: View) {
		NavigationHelper.open(requireActivity(), NavigationItemType.SOCIAL)
	}

	override fun getMenuItemIds(): List<Int> {
		return listOf(R.id.action_create_social_group, R.id.action_search)
	}

	/**
	 * The create-group branch does not return early, so its result comes from super; without a
	 * username it starts profile creation instead.
	 */
	override fun onMenuItemSelected(itemId: Int): Boolean {
		when (itemId) {
			R.id.action_search -> {
				startActivity(Intent(activity, SocialSearchActivity::class.java))
				return true
			}
			R.id.action_create_social_group -> {
				Analytics.logEvent(decodeString('\u0000', 22, 264).intern(), null, context)
				if (SocialProfileHelper.getUsername().isNotEmpty()) {
					requireContext().let {
						CreateSocialGroupActivity.start(it)
					}
				} else {
					requireActivity().let {
						SocialProfileHelper.createProfile(it)
					}
				}
			}
		}
		return super.onMenuItemSelected(itemId)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		(activity?.applicationContext as BipApplication).applicationComponent.inject(this)
		BipApplication.getAppContext().contentResolver.registerContentObserver(UserContract.Profile.CONTENT_URI, true, contentObserver)
		// Missing arguments give false.
		searchActive = arguments?.getBoolean(decodeString('\uc26d', 23, 82).intern(), false) ?: false
		if (!searchActive) {
			ViewUtils.setVisible(true, categoryRecyclerView)
			categoryRecyclerView?.let { rv ->
				context?.let {
					// The tapped category is ignored: the list is cleared and the current query is
					// sent again from page 1.
					categoryAdapter = SocialCategoryAdapter(it) { _ ->
						clearResults()
						querySubject.onNext(query)
					}
					rv.layoutManager = LinearLayoutManager(it, RecyclerView.HORIZONTAL, false)
					rv.adapter = categoryAdapter
				}
			}
		}
		activity?.let {
			socialAdapter = SocialAdapter(it, messagingPresenter.get(), searchActive)
			socialRecyclerView?.let { rv ->
				val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
				rv.layoutManager = layoutManager
				rv.adapter = socialAdapter
				rv.addItemDecoration(SpacingDecoration.Builder(it).apply { spacing = ViewUtils.dpToPx(10f) }.build())
				rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
					override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
						// Only downward scrolls can request more.
						if (dy > 0) {
							val visibleItemCount = layoutManager.childCount
							val totalItemCount = layoutManager.itemCount
							val pastVisibleItems = layoutManager.findFirstCompletelyVisibleItemPosition()

							// Example: 8 children, first fully visible position 92 and 100 items
							// gives 100 >= 100, so the next page is requested; repeated scroll
							// events can send several requests.
							if (visibleItemCount + pastVisibleItems >= totalItemCount) {
								socialAdapter?.let {
									querySubject.onNext(query)
								}
							}
						}
					}
				})
			}
		}
		querySubject
				.observeOn(Schedulers.io())
				.doOnNext {
					if (it != query) {
						selectedIndex = -1
						query = it
					}
				}
				.filter {
					!isEmptyMode || page == 1
				}
				.switchMap {
					SocialRepository.loadGroups(it, page, pageSize)
							.doOnError { isEmptyMode = false }
							.onErrorResumeNext(Observable.empty())
				}
				.concatMapEager {
					Observable.just(it)
				}
				.observeOn(MainThreadScheduler.get())
				.subscribe({ items ->
					isEmptyMode = items.size < pageSize
					socialAdapter?.let { adapter ->
						adapter.items.addAll(items)
						adapter.notifyDataSetChanged()
					}
					// Advanced after appending, so the next request asks for the following page.
					page++
				}, {
					isEmptyMode = false
				})
				.addTo(compositeDisposable)
		// Initial load, sent only after the subscription exists.
		querySubject.onNext(query)
		AppLogger.log(0, BIPLogSeverity.INFO, decodeString('\u0000', 14, 105).intern(), decodeString('\u7a2b', 28, 119).intern(), null)
		usernameLayout = view.findViewById(R.id.layoutCreateSocialUsername)
		view.findViewById<View>(R.id.text_view_social_create_profile).setOnClickListener {
			activity?.let {
				SocialProfileHelper.createProfile(it)
			}
		}
		// The prompt shows only when no username exists and the screen is not in search mode.
		if (SocialProfileHelper.getUsername().isEmpty() && !searchActive) {
			ViewUtils.setVisible(true, usernameLayout)
		} else {
			ViewUtils.setVisible(false, usernameLayout)
		}
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == REQ_CREATE_SOCIAL_GROUP) {
				data?.let {
					// These returns leave onActivityResult entirely.
					val groupId = it.getStringExtra(decodeString('\ua2d4', 10, 26).intern()) ?: return 
					val adapter = socialAdapter ?: return 
					val isFollowed = it.getBooleanExtra(decodeString('\u72b2', 12, 36).intern(), false)
					// A match at the top level updates that row only when the follow state
					// differs.
					val index = adapter.items.indexOfFirst { it is SocialItem.Group && it.id == groupId }
					if (index != -1) {
						(adapter.items[index] as SocialItem.Group).apply { 
							if (this.isFollowing != isFollowed) {
								this.isFollowing = isFollowed
								adapter.notifyItemChanged(index)
							}
						}
					} else {
						// Otherwise every GroupSection is scanned, and a matching nested entry
						// rebinds its section's row at listIndex, since the section draws its
						// entries.
						adapter.items.forEachIndexed { listIndex, item ->
							if (item is SocialItem.GroupSection) {
								item.items.indexOfFirst { it is SocialItem.GroupEntry && it.group.id == groupId }.let {
									if (it != -1) {
										(item.items[it] as SocialItem.GroupEntry).let {
											if (it.group.isFollowing != isFollowed) {
												it.group.isFollowing = isFollowed
												adapter.notifyItemChanged(listIndex)
											}
										}
									}
								}
							}
						}
					}
				}
			} else if (requestCode == REQ_PROFILE) {
				// Shows the prompt exactly when the username is still empty.
				ViewUtils.setVisible(SocialProfileHelper.getUsername().isEmpty(), usernameLayout)
			}
		}
	}

	/** A failed search leaves no category row selected. */
	internal fun resetSelection() {
		selectedIndex = -1
	}

	/**
	 * Resetting page to 1 lets the isEmptyMode filter pass the next request; callers send the
	 * query after this.
	 */
	private fun clearResults() {
		pageSize = 100
		page = 1
		selectedIndex = -1
		socialAdapter?.items?.clear()
		socialAdapter?.notifyDataSetChanged()
	}

	/**
	 * When shown again, the first category is selected. Example: old position 3 means rows 3 and 0
	 * rebind. The list is then reloaded from page 1.
	 */
	override fun onHiddenChanged(hidden: Boolean) {
		super.onHiddenChanged(hidden)
		if (!hidden) {
			if (SocialProfileHelper.getUsername().isEmpty() && !searchActive) {
				ViewUtils.setVisible(true, usernameLayout)
			} else {
				ViewUtils.setVisible(false, usernameLayout)
			}
			categoryAdapter?.let {
				val oldSelectedIndex = it.selectedPosition
				it.selectedPosition = 0
				it.notifyItemChanged(oldSelectedIndex)
				it.notifyItemChanged(it.selectedPosition)
			}
			clearResults()
			querySubject.onNext(query)
		}
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Pairs with the registration in onViewCreated.
		BipApplication.getAppContext().contentResolver.unregisterContentObserver(contentObserver)
	}

	/**
	 * Handler() binds to the looper of the thread that constructs the fragment, and onChange runs
	 * there; it only hides the prompt, never shows it.
	 */
	private val contentObserver = 	object : ContentObserver(Handler()) {

		override fun onChange(selfChange: Boolean) {
			if (activity != null && SocialProfileHelper.getUsername().isNotBlank()) {
				ViewUtils.setVisible(false, usernameLayout)
			}
		}
	}

	private fun resetResults() {
		// With both counts at zero, ItemFilter rejects terms until they change.
		totalItemCount = 0
		visibleItemCount = 0
	}

	private fun resetPaging() {
		page = 0
	}

	/** Lets a search term through only while more items exist than are visible. */
	private class ItemFilter(private val fragment: SocialFragment) : Predicate<String> {
		override fun test(query: String): Boolean {
			// The term itself is not examined.
			return fragment.totalItemCount > fragment.visibleItemCount
		}
	}

	/** Maps a search term to the messaging connection state, filtered and mapped back to the term. */
	private class SearchObservableFactory(private val fragment: SocialFragment) : Function<String, Any> {
		/**
		 * Watches the connection state, keeps emissions passing IS_CONNECTED, and maps each one to
		 * the given term; requireNonNull throws a NullPointerException with the given message on
		 * null.
		 */
		override fun apply(query: String): Any {
			val connectionState = fragment.messagingPresenter.get().connectionState
			val predicate = PredicateConstants.IS_CONNECTED
			ObjectHelper.requireNonNull(predicate, "predicate is null")
			val filtered = ObservableFilter(connectionState, predicate)
			val wrapped = filtered.hide()
			val mapper: Function<Any, String> = Function { query }
			ObjectHelper.requireNonNull(mapper, "mapper is null")
			return ObservableMap(wrapped, mapper)
		}
	}

	/** Applies a search term that still matches the current query. */
	private class SearchTermConsumer(private val fragment: SocialFragment) : Consumer<String> {
		override fun accept(query: String) {
			// Acts only when the term still equals the current query, zeroing the item counts.
			if (fragment.query == query) {
				fragment.resetResults()
				fragment.query = query
			}
		}
	}

	private class CategorySelectedListener(
		private val recyclerView: RecyclerView,
		private val fragment: SocialFragment
	) : (CategoryItem) -> Unit {

		/**
		 * page becomes 0, not 1, so the querySubject filter passes this term only while
		 * isEmptyMode is false; the category title is logged before the term is sent.
		 */
		override fun invoke(category: CategoryItem) {
			fragment.resetPaging()
			fragment.query = category.keyword
			AudioDeviceHelper.logEvent(
				BipApplication.getAppContext(),
				decode(byteArrayOf(), false, intArrayOf()).intern(),
				decode(byteArrayOf(), true, intArrayOf()).intern(),
				category.title
			)
			fragment.querySubject.onNext(fragment.query)
		}

		companion object {
			private val charTable: CharArray = charArrayOf()

			/** Rebuilds a string from a slice of the character table. */
			private fun decode(bytes: ByteArray?, reversed: Boolean, params: IntArray): String {
				val offset = params[0]
				val length = params[1]
				val shift = params[2]
				val rotation = params[3]
				var chars = CharArray(length)
				System.arraycopy(charTable, offset, chars, 0, length)
				if (bytes != null) {
					val decoded = CharArray(length)
					var previous = '\u0000'
					for (index in 0 until length) {
						if (bytes[index].toInt() == 1) {
							decoded[index] = ((chars[index].code shl 1) + 1 - previous.code).toChar()
						} else {
							decoded[index] = ((chars[index].code shl 1) - previous.code).toChar()
						}
						previous = decoded[index]
					}
					chars = decoded
				}
				if (rotation > 0) {
					val copy = CharArray(length)
					System.arraycopy(chars, 0, copy, 0, length)
					val split = length - rotation
					System.arraycopy(copy, 0, chars, split, rotation)
					System.arraycopy(copy, rotation, chars, 0, split)
				}
				if (reversed) {
					val reversedChars = CharArray(length)
					for (index in 0 until length) {
						reversedChars[index] = chars[length - index - 1]
					}
					chars = reversedChars
				}
				if (shift > 0) {
					for (index in 0 until length) {
						chars[index] = (chars[index].code - shift).toChar()
					}
				}
				return String(chars)
			}
		}
	}

	/** Creates the fragment for a host screen (the search screen asks for the search form). */
	object Factory {
		@JvmStatic
		fun newInstance(searchActive: Boolean): SocialFragment = SocialFragment.newInstance(searchActive)
	}
}
