package common

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import shared.StatusBrowseEvent

/** The story browser's input: each event the screen dispatches goes to the pages that observe [events]. */
class StatusBrowseViewModel : ViewModel() {
    private val subject = PublishSubject.create<StatusBrowseEvent>()

    val events: Observable<StatusBrowseEvent> = subject

    fun dispatch(event: StatusBrowseEvent) = subject.onNext(event)

    private val swipes = PublishSubject.create<com.sysabex.bip.stories.browse.StoryViewEvent>()

    /** The browser's swipes (a fling up or down), which the shown page takes. */
    val storyViewEvents: Observable<com.sysabex.bip.stories.browse.StoryViewEvent> = swipes

    fun postEvent(event: com.sysabex.bip.stories.browse.StoryViewEvent) = swipes.onNext(event)

    private val scrolling = io.reactivex.subjects.BehaviorSubject.createDefault(false)

    /** Whether the story pager is being swiped (its pages hold their progress meanwhile). */
    val pagerScrolling: Observable<Boolean> = scrolling

    fun onAction(action: StatusBrowseAction) {
        when (action) {
            is StatusBrowseAction.PagerScrolling -> scrolling.onNext(action.scrolling)
        }
    }
}
