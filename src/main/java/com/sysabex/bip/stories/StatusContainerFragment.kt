/*
 * Container screen for statuses that carries out the view's effects: it opens the camera after the
 * camera permissions are granted, or a media picker after a storage permission is granted, and it
 * launches text-status creation. Camera results return with request code 1000 and picker results
 * with code 3. Both are handled the same way in onActivityResult, which passes the parsed media
 * items to the StatusFragment at R.id.container. Both launches send the same fixed limits and the
 * account JID from preferences. It also manages one reusable progress dialog and builds a new
 * StatusesComponent for children on each request.
 */
package com.sysabex.bip.stories

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.sysabex.bip.BipApplication
import com.sysabex.bip.R
import com.sysabex.bip.stories.main.StatusFragment
import com.sysabex.bip.stories.text.CreateTextStatusActivity
import com.sysabex.bip.stories.text.CreateTextStatusFragment
import com.sysabex.bip.theme.dialogs.BipThemeProgressDialog
import com.sysabex.bip.ui.chat.CameraActivity
import com.sysabex.bip.ui.navigation.BipNavigationChildFragment
import dagger.Lazy
import javax.inject.Inject
import o.ActivityHelper
import common.Logger
import o.MediaHelper
import o.PermissionCallbackAdapter
import common.PermissionRequester
import com.sysabex.biputil.PreferenceHelper
import common.ResourceFormatter
import o.StatusContainerView
import o.StatusEffect
import o.StatusesComponent
import o.StatusesComponentProvider
import o.StoriesDataProvider
import o.TextHelper
import o.CameraPermissions
import common.ToastHelper

class StatusContainerFragment : BipNavigationChildFragment(), StatusContainerView, StatusesComponentProvider {

    @Inject lateinit var dataProvider: Lazy<StoriesDataProvider>

    private var progressDialog: BipThemeProgressDialog? = null

    /**
     * The injection fills dataProvider, which the effect handlers resolve later.
     */
    override fun onAttach(context: Context) {
        (requireContext().applicationContext as BipApplication).appComponent.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_status_container, container, false)

    /**
     * Shows only the privacy action; onMenuItemSelected returns false, so a selection is not
     * consumed here.
     */
    override fun getMenuItemIds(): List<Int> = listOf(R.id.action_privacy)

    override fun onOpenCamera(effect: StatusEffect.OpenCamera) {
        // The camera permission set is spread into the varargs; a denial shows the shared
        // permission-denied message.
        checkPermissions(
            object : PermissionCallbackAdapter() {
                override fun onGranted() {
                    val intent = Intent(requireContext(), CameraActivity::class.java)
                    intent.putExtra("EXTRA_CONTEXT_TYPE", 1)
                    // the limits are fixed values; the provider is still resolved before each one
                    dataProvider.get()
                    intent.putExtra("EXTRA_MAX_VIDEO_DURATION_MILLIS", 30999L)
                    dataProvider.get()
                    intent.putExtra("EXTRA_MAX_VIDEO_SIZE_BYTES", 16777216L)
                    intent.putExtra("EXTRA_MAX_MEDIA_COUNT", effect.maxMediaCount)
                    dataProvider.get()
                    intent.putExtra("EXTRA_MAX_CAPTION_LENGTH", 751)
                    // If no JID is stored, an empty string is sent.
                    intent.putExtra("EXTRA_WITH_JID", PreferenceHelper.getString("account_jabberID", ""))
                    // Code 1000 is routed back through onActivityResult.
                    startActivityForResult(intent, 1000)
                }

                override fun onDenied() {
                    MediaHelper.showPermissionDenied(requireContext())
                }
            },
            *CameraPermissions.PERMISSIONS
        )
    }

    override fun onOpenGallery(effect: StatusEffect.OpenGallery) {
        // Without a permission manager nothing happens: no request, no picker and no message, only
        // a warning in the log.
        if (permissionManager == null) {
            Logger.warn("BipFragment", "can't check permission with not initialized permission manager")
            return
        }
        // From Android Q onward the read permission is requested; below Q the write permission is
        // requested. The onDenied and onRationale messages follow the same split.
        val isScopedStorage = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
        val manager = permissionManager!!

        PermissionRequester.request(
            manager.reference.get(),
            arrayOf(
                if (isScopedStorage) "android.permission.READ_EXTERNAL_STORAGE"
                else "android.permission.WRITE_EXTERNAL_STORAGE"
            ),
            object : PermissionCallbackAdapter() {
                override fun onGranted() {
                    super.onGranted()
                    // The picker opens only after the permission is granted.
                    launchMediaPicker(effect)
                }

                override fun onDenied() {
                    super.onDenied()
                    // In the scoped-storage case the message goes through activity with a cancel
                    // button; otherwise a plain toast with the formatted storage text is shown.
                    if (isScopedStorage) {
                        ToastHelper.show(
                            activity,
                            ResourceFormatter.format(
                                R.string.message_scope_storage_read_permission,
                                requireContext().getString(R.string.app_name)
                            ),
                            null,
                            null,
                            R.string.dialog_btn_cancel
                        )
                    } else {
                        ToastHelper.show(
                            requireContext(),
                            ResourceFormatter.format(
                                R.string.m_permission_storage,
                                TextHelper.getString(requireContext(), R.string.postfix_5)
                            )
                        )
                    }
                }

                override fun onRationale() {
                    super.onRationale()
                    if (isScopedStorage) {
                        // The rationale message is shown only while the fragment still has a
                        // context.
                        context?.let { context ->
                            ToastHelper.show(
                                context,
                                ResourceFormatter.format(
                                    R.string.message_scope_storage_read_permission,
                                    context.getString(R.string.app_name)
                                ),
                                null,
                                null,
                                R.string.dialog_btn_cancel
                            )
                        }
                    } else {
                        ToastHelper.show(
                            requireContext(),
                            ResourceFormatter.format(
                                R.string.m_permission_storage,
                                TextHelper.getString(requireContext(), R.string.postfix_5)
                            )
                        )
                    }
                }
            },
            true
        )
    }

    override fun openTextCreate() {
        Logger.debug("BipFragment", "openTextCreate")
        val clsName = CreateTextStatusFragment::class.java.name
        // The text-creation fragment therefore receives an empty argument bundle.
        val fragmentArgs = Bundle.EMPTY
        // These extras use the same keys StatusActivity reads to pick and configure its fragment.
        Intent(requireContext(), CreateTextStatusActivity::class.java).apply {
            putExtra("fragment_class", clsName)
            putExtra("args", fragmentArgs)
        }.also { startActivity(it) }
    }

    override fun showProgress(show: Boolean) {
        if (show) {
            // The dialog is created once, cannot be cancelled, and is reused on later calls.
            if (progressDialog == null) {
                progressDialog = BipThemeProgressDialog(requireContext(), this).apply {
                    setCancelable(false)
                }
            }
            progressDialog!!.show()
        } else {
            // Hiding before any show does nothing, because the dialog is still null.
            progressDialog?.dismiss()
        }
    }

    override fun onMenuItemSelected(actionId: Int): Boolean = false

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Logger.debug("BipFragment", "onActivityResult: $requestCode, $resultCode")
        when (requestCode) {
            // Code 3 comes from the gallery picker and 1000 from the camera; both results are
            // handled the same way.
            3,
            1000 -> {
                // Cancelled results and results without data are ignored.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // If the extra is missing, mediaItems stays null and nothing is added.
                    val mediaItems = data.getParcelableArrayListExtra<Parcelable>("EXTRA_ARRAY_DATA")
                        ?.let { MediaHelper.toMediaItems(it) }
                    // This cast runs even when mediaItems is null, and it throws if R.id.container
                    // does not hold a StatusFragment.
                    val fragment = childFragmentManager.findFragmentById(R.id.container) as StatusFragment
                    mediaItems?.let {
                        fragment.addMediaItems(it)
                    }
                }
            }
        }
    }

    /**
     * Each call builds a new subcomponent; nothing is cached.
     */
    override fun provideComponent(): StatusesComponent =
        (requireContext().applicationContext as BipApplication).appComponent.statusesComponentBuilder().build()

    companion object {
        // This private extension can call startActivityForResult and read dataProvider as if it
        // were a member. It sends the same duration, size and caption limits as the camera path,
        // and effect.maxMediaCount as the maximum count.
        private fun StatusContainerFragment.launchMediaPicker(effect: StatusEffect.OpenGallery) {
            val jabberId = PreferenceHelper.getString("account_jabberID", "")
            // the limits are fixed values; the provider is still resolved before each one
            dataProvider.get()
            dataProvider.get()
            val maxPhotoCount = effect.maxMediaCount
            dataProvider.get()
            // Request code 3 is matched by the first branch of onActivityResult.
            startActivityForResult(
                ActivityHelper.createMediaPickerIntent(
                    jabberId,
                    true,
                    1,
                    30999L,
                    16777216L,
                    maxPhotoCount,
                    751,
                    null,
                    requireActivity()
                ),
                3
            )
        }
    }
}
