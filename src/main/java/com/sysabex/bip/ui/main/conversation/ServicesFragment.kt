/*
 * Chat list limited to service conversations. It adds a SQL condition on message context to the
 * inherited list query. It also reloads the list whenever it becomes visible and whenever a
 * SaacEvent is posted on RxBus.
 */
package com.sysabex.bip.ui.main.conversation

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import com.sysabex.bip.R
import com.sysabex.bip.di.AppComponent4
import com.sysabex.bip.ui.main.conversation.base.ConversationViewHolder
import com.sysabex.bip.ui.saac.event.SaacEvent
import com.sysabex.biputil.rxbus.RxBus
import com.sysabex.biputil.ViewUtils
import com.sysabex.biputil.strings.StringUtils
import com.sysabex.entities.sql.MessageContext
import io.reactivex.android.schedulers.AndroidSchedulers

@StabilityInferred(parameters = 1)
public class ServicesFragment : ChatsFragment() {
  public override fun getLayoutResId(): Int = R.layout.fragment_services_conversations

  public override fun getListType(): Int = 10002

  public override fun onUserVisibilityChanged(isVisible: Boolean) {
    super.onUserVisibilityChanged(isVisible)
    // The list is refreshed only when the fragment becomes visible, not when it is hidden.
    if (isVisible) {
      this.refreshList()
    }
  }

  protected override fun showEmptyView(holder: ConversationViewHolder) {
    holder.titleView.setText(StringUtils.format(this.getContext(), R.string.conversations_or_calls_empty_view_title, ViewUtils.getString(R.string.postfix_7,
        this.requireContext())))
    holder.setEmptyState(R.string.services_empty_hint, R.drawable.ic_tab_bar_discover)
  }

  protected override fun appendFilterClause(filterQueryBuilder: StringBuilder) {
    // The leading " AND " joins this condition onto the clause the base class has already built,
    // so the builder must not be empty.
    filterQueryBuilder.append(" AND ")
    filterQueryBuilder.append("context == " + MessageContext.SERVICE.getValue())
  }

  public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    (this.appComponent() as AppComponent4).inject(this)
    this.refreshList()
    // Reload the list whenever a service event arrives
    this.compositeDisposable.add(RxBus.observe(SaacEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
      loader.reload()
    })
  }
}
