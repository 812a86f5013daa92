package o

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.sysabex.bip.R
import com.sysabex.bip.stories.StatusActivity
import com.sysabex.bip.stories.text.CreateTextStatusActivity
import common.TextStatusViewModel

/** The story screens' graph: what their @Inject fields get. */
class StatusesComponent {

    /** Makes the graph (the status tab page asks the app graph for one). */
    class Builder {
        fun build(): StatusesComponent = StatusesComponent()
    }

    /** A story screen shows its page in its fragment container. */
    fun inject(activity: StatusActivity) {
        activity.destinationProvider = { R.id.fragment_container }
    }

    /** The story browser's view model comes from this factory. */
    fun inject(activity: com.sysabex.bip.stories.browse.StatusBrowseActivity) {
        activity.viewModelFactory = factory { common.StatusBrowseViewModel() }
    }

    /** The text status screen's view model comes from this factory. */
    fun inject(activity: CreateTextStatusActivity) {
        activity.viewModelFactory = factory { TextStatusViewModel() }
    }

    private fun factory(make: () -> ViewModel) = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = make() as T
    }
}
