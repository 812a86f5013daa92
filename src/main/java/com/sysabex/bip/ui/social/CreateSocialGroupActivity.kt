/*
 * Social-group creation screen built on BaseCreateGroupActivity. It adds a required category,
 * picked from a bottom sheet, and checks the photo and the category before handing the remaining
 * checks to the base class. After the photo upload, it sends the create request once the messaging
 * connection reports ready. The result goes either to SuccessHandler, which logs an event and
 * opens the new group's chat over a rebuilt back stack, or to ErrorHandler, which logs and
 * dismisses progress. The selected category and the open dialog are shared state, set by the
 * category listener and read by validation, creation and logging.
 */
package com.sysabex.bip.ui.social

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.EditText

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.TaskStackBuilder
import androidx.core.graphics.drawable.DrawableCompat

import com.sysabex.bip.R
import com.sysabex.bip.ui.base.BaseCreateGroupActivity
import com.sysabex.bip.ui.chat.ChatHelper
import com.sysabex.bip.ui.dialogs.BottomSheetSelectionDialog
import com.sysabex.bip.ui.main.BiPActivity
import com.sysabex.biputil.BIPLogSeverity
import com.sysabex.entities.Fts.response.UploadResponseBean

import io.reactivex.functions.Consumer

import java.util.Locale
import java.util.concurrent.TimeUnit

import com.sysabex.bip.logger.AppLogger
import common.CategoryItem
import common.CategoryProvider
import o.CharDecrypter
import o.PredicateConstants as ConnectionReadyFilter
import common.CreateGroupResultMapper
import common.CreateSocialGroupFunction
import common.EventLogger
import common.RegionCodeHelper
import common.RxDisposables
import o.SchedulerComposer
import common.SessionHelper
import o.ThemeColorResolver
import o.ThemeHelper
import o.ToastUtil
import io.reactivex.schedulers.Schedulers

/**
 * Sosyal grup olusturma ekrani.
 * BaseCreateGroupActivity'den turerken sosyal gruba ozel kategori secimini ekler.
 */
class CreateSocialGroupActivity : BaseCreateGroupActivity() {

    /** Kategori secim dialog'u (BottomSheet olarak gosterilecek). */
    private var categoryDialog: BottomSheetSelectionDialog<CategoryItem>? = null

    /** Secilen kategori; null ise kullanici henuz kategori secmedi. */
    private var selectedCategory: CategoryItem? = null

    /** Kategori bottom sheet'inin gosterecegi kategori listesi (sabit). */
    private val categoryItems: ArrayList<CategoryItem> by lazy {
        // Being lazy, the provider runs on first use, which is the first dialog opening, and that
        // same list is reused for every later dialog; removeAt(0) throws if the provider returns
        // an empty list.
        CategoryProvider.getCategories(this).apply {
            // İlk öğeyi kaldır
            removeAt(0)
        }
    }

    /**
     * The first access must come after setContentView in onCreate, because lazy keeps whatever the
     * first lookup returned.
     */
    private val categoryTextView by lazy { findViewById<AppCompatTextView>(R.id.category) }

    private val categorySeparator by lazy { findViewById<View>(R.id.categoryLine) }

    /** Kategori secildiginde metni, secimi ve rengi gunceller; dialog'u kapatir. */
    private val categoryListener = object : BottomSheetSelectionDialog.OnItemSelectedListener<CategoryItem> {
        // Order matters: the reference is cleared after dismissing so the next tap builds a fresh
        // dialog, and the tint reset removes any error colour left by a failed validateInputs.
        override fun onItemSelected(item: CategoryItem) {
            categoryTextView.text = item.title
            selectedCategory = item
            categoryDialog?.dismiss()
            categoryDialog = null
            updateCategoryTextColor()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_social_group)
        // Set after the layout is inflated so the base class treats this screen as a non-regular
        // (social) group.
        isRegularGroup = false
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Super runs first so the base menu exists before action_done is looked up; the code
        // assumes that item is present.
        val result = super.onCreateOptionsMenu(menu)
        menu.findItem(R.id.action_done).setTitle(R.string.create)
        return result
    }

    override fun onCreateGroupRequested() {
        uploadPhotoAndCreate()
    }

    /**
     * Foto yuklendikten sonra sosyal grup olusturma istegini gonderir;
     * sonuc SuccessHandler ve ErrorHandler ile islenir.
     */
    override fun onPhotoUploaded(fileUrl: UploadResponseBean, statusResult: String, errorMessage: String) {
        // Base handling runs before the request is built, so anything it does with the upload
        // result happens first.
        super.onPhotoUploaded(fileUrl, statusResult, errorMessage)
        val etGroupName = groupNameEditText as EditText
        val socialGroupName = etGroupName.text.toString()
        // Relies on a category having been chosen; validateInputs returns false while
        // selectedCategory is null.
        val categoryId = selectedCategory!!.id
        val regionCode = RegionCodeHelper.fromSession(SessionHelper.getInstance())
        // Two-letter device language code, e.g. a Turkish default locale yields "tr".
        val language = Locale.getDefault().language
        val descriptionName = descriptionEditText as EditText
        val socialGroupDescription = descriptionName.text.toString()
        // The presenter supplies the connection-state stream and is also passed into both flatMap
        // steps. The first step sends the create request, and the second maps its result, together
        // with categoryId, to the String that SuccessHandler receives as the group name.
        val presenter = messagingPresenter!!.get()
        val photoUrl = getGroupPhotoUrl()
        // Baglanti hazir olana kadar beklenir, 10 saniye icinde olmazsa zaman asimi olur.
        val disposable = presenter.connectionState.filter(ConnectionReadyFilter.INSTANCE).hide()
            .timeout(10L, TimeUnit.SECONDS, Schedulers.computation())
            .flatMap(
                CreateSocialGroupFunction(
                    presenter, socialGroupName, categoryId, regionCode, language,
                    socialGroupDescription, photoUrl
                )
            )
            .flatMap(CreateGroupResultMapper(presenter, categoryId))
            .compose(SchedulerComposer<String>(Schedulers.io()))
            .subscribe(
                SuccessHandler(this),
                ErrorHandler(this)
            )
        // A 10-second timeout raised on the computation scheduler, or any error in either flatMap
        // step, reaches ErrorHandler, so progress is dismissed on both paths.
        RxDisposables.add(disposable, compositeDisposable)
    }

    /**
     * Grup olusturma basarili oldugunda calisan geri cagrim:
     * kategori olayini kaydeder ve kullaniciyi yeni olusturulan gruba yonlendirir.
     */
    private class SuccessHandler(private val activity: CreateSocialGroupActivity) : Consumer<String> {
        override fun accept(name: String) {
            // Logs before dismissing progress and navigating; the event's last argument is the
            // title of the chosen category, read again from the activity.
            EventLogger.log(
                activity,
                decode(charArrayOf()).intern(),
                decode(charArrayOf()).intern(),
                activity.selectedCategory!!.title
            )
            activity.dismissProgress()
            // The name emitted by CreateGroupResultMapper becomes the chat target.
            openGroupChat(activity, name)
        }

        companion object {
            private const val KEY: Long = 5383694710076901488L

            /** Sifrelenmis metni cozer. */
            private fun decode(encoded: CharArray): String {
                // The first four chars of the decrypted array act as a rolling key for the rest
                // and are not part of the returned text.
                val chars = CharDecrypter.decrypt(KEY, encoded)
                var index = 4
                while (index < chars.size) {
                    // Each char from index 4 on is XORed with chars[index % 4] and with (index -
                    // 4) * KEY, then cut to 16 bits; at index 5, for example, that is chars[1] and
                    // 1 * KEY.
                    chars[index] = (chars[index].code.toLong() xor chars[index % 4].code.toLong()
                            xor (index - 4) * KEY).toInt().toChar()
                    index++
                }
                // Returns the chars from index 4 to the end, so the result has size - 4 chars.
                return String(chars, 4, chars.size - 4)
            }
        }
    }

    /**
     * Grup olusturma basarisiz oldugunda calisan geri cagrim:
     * hatayi log'a yazar.
     */
    private class ErrorHandler(private val activity: CreateSocialGroupActivity) : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            // Writes the throwable at ERROR severity with two keys built by decode, then clears
            // the progress shown during creation.
            AppLogger.LogWriter.log(
                0,
                BIPLogSeverity.ERROR,
                decode(byteArrayOf(), 127).intern(),
                decode(byteArrayOf(), 127).intern(),
                throwable
            )
            activity.dismissProgress()
        }

        companion object {
            private val table: CharArray = CharArray(0)
            private const val SHIFT = 196

            /** Sifrelenmis metni cozer. */
            private fun decode(encoded: ByteArray, offset: Int): String {
                // Output length equals the input byte count.
                val length = encoded.size
                val chars = CharArray(length)
                for (i in 0 until length) {
                    // Bytes are read in reverse, so chars[0] comes from the last byte; each signed
                    // byte plus offset indexes table, and SHIFT is subtracted from the char found
                    // there.
                    chars[i] = (table[encoded[length - 1 - i] + offset].code - SHIFT).toChar()
                }
                return String(chars)
            }
        }
    }

    /**
     * Zorunlu alanlar (foto + kategori + isim + aciklama) dolu mu kontrol eder.
     * Foto eksikse ozel hata mesaji, kategori eksikse hata rengiyle uyari gosterir.
     */
    override fun validateInputs(): Boolean {
        // Checks run in a fixed order: photo, then category, then the base checks; the first
        // failure shows its toast and stops the rest.
        if (selectedPhoto == null) {
            ToastUtil.show(R.string.social_group_no_photo_error, 0)
            return false
        }
        // For example, with a photo but no category, the field is tinted with the error colour, a
        // toast is shown and false is returned without consulting super.
        if (selectedCategory == null) {
            // kategori seçilmemiş ise kategori alanını hata rengine boya.
            applyTint(R.attr.themeErrorColor)
            ToastUtil.show(R.string.social_group_select_category, 0)
            return false
        } else {
            // varsayılan renge döndür.
            applyTint(R.attr.themeTextPrimaryColor)
        }
        // With photo and category present, the base class decides on the name and description.
        return super.validateInputs()
    }

    /**
     * color is a theme attribute id, not a colour value; text and separator get it through the
     * current theme, while the drawables need resolveColor to turn it into an actual colour.
     */
    private fun applyTint(color: Int) {
        ThemeHelper.applyTextColor(
            ThemeColorResolver.getInstance().theme,
            color,
            categoryTextView
        )
        ThemeHelper.applyBackgroundColor(
            ThemeColorResolver.getInstance().theme,
            color,
            categorySeparator
        )
        val colorDrawable: Int = ThemeHelper.resolveColor(this as Context, color)
        // The relative compound drawables array has start, top, end and bottom slots; empty slots
        // are null and are skipped.
        categoryTextView.compoundDrawablesRelative.forEach {
            it?.let { drawable ->
                DrawableCompat.setTint(drawable, colorDrawable)
            }
        }
    }

    /**
     * Called only after a selection, so it always resets to the primary text colour.
     */
    private fun updateCategoryTextColor() {
        // kategori seçildiyse varsayılan renge döndür.
        applyTint(R.attr.themeTextPrimaryColor)
    }

    override fun setupViews() {
        super.setupViews()
        // Each tap creates and shows a new dialog.
        categoryTextView.setOnClickListener { showCategoryDialog(this) }
        // The title is set only when an action bar exists.
        supportActionBar?.setTitle(R.string.social_group_create)
        (groupNameEditText as EditText).setHint(R.string.social_group_name_hint)
    }

    /**
     * Grup ekrani durum metinleri icin sosyal gruba ozel override'lari dondurur;
     * diger durumlar icin supertype degerleri korunur.
     */
    override fun getStatusText(type: BaseCreateGroupActivity.CreateGroupStringType): String {
        // Seven name and description states get social-group wording; any other state keeps the
        // base text.
        return when (type) {
            BaseCreateGroupActivity.CreateGroupStringType.TYPE_NAME -> getString(R.string.type_social_group_name)
            BaseCreateGroupActivity.CreateGroupStringType.CHECKING_NAME -> getString(R.string.checking_social_group_name)
            BaseCreateGroupActivity.CreateGroupStringType.NAME_SUITABLE -> getString(R.string.social_group_name_is_suitable)
            BaseCreateGroupActivity.CreateGroupStringType.NAME_NOT_SUITABLE -> getString(R.string.social_group_name_is_not_suitable)
            BaseCreateGroupActivity.CreateGroupStringType.NAME_MIN_LENGTH -> getString(R.string.social_group_name_min_length_error)
            BaseCreateGroupActivity.CreateGroupStringType.DESCRIPTION_SUITABLE -> getString(R.string.social_group_description_is_suitable)
            BaseCreateGroupActivity.CreateGroupStringType.DESCRIPTION_NOT_SUITABLE -> getString(R.string.social_group_description_is_not_suitable)
            else -> super.getStatusText(type)
        }
    }

    /**
     * Basariyla sonuclanan 2, 3, 22 ve 34 istek kodlari icin olay kaydi yapar.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Super runs for every result, including cancelled ones, before the event filter below.
        super.onActivityResult(requestCode, resultCode, data)


        if (resultCode != RESULT_OK) {
            return
        }

        // Stays null for any request code other than 2, 22, 3 or 34, so nothing is logged for
        // those.
        var eventType: String? = null

        when (requestCode) {
            2, 22 -> {
                eventType = decodeString(
                    (resources.getString(R.string.GLS_T).substring(0, 4).length + 14749).toChar(),
                    resources.getString(R.string.TICKER_LS_P).substring(1, 4).codePointAt(2) - 105,
                    packageName.codePointAt(7) + 214
                ).intern()
            }
            3 -> {
                eventType = decodeString(
                    (resources.getString(R.string.TICKER_GLS_C).substring(1, 4).codePointAt(1) + 53568).toChar(),
                    applicationInfo.targetSdkVersion - 16,
                    packageName.length + 293
                ).intern()
            }
            34 -> {
                eventType = decodeString(
                    (resources.getString(R.string.TICKER_GLS_NP).substring(1, 4).codePointAt(1) - 36).toChar(),
                    applicationInfo.targetSdkVersion - 18,
                    packageName.codePointAt(8) + 200
                ).intern()
            }
        }

        // The two key arguments are built by decodeString from resource lengths, code points and
        // targetSdkVersion, so their values depend on those inputs.
        if (eventType != null) {
            EventLogger.log(
                this,
                decodeString(
                    (resources.getString(R.string.TICKER_LS_L).substring(1, 4).length + 1348).toChar(),
                    resources.getString(R.string.GLS_B).substring(1, 4).length + 14,
                    applicationInfo.targetSdkVersion + 303
                ).intern(),
                decodeString(
                    (applicationInfo.targetSdkVersion - 28).toChar(),
                    resources.getString(R.string.GLS_S).substring(1, 4).codePointAt(2) - 100,
                    applicationInfo.targetSdkVersion + 320
                ).intern(),
                eventType
            )
        }
    }

    companion object {
        /**
         * Shared character table read by decodeString at positions offset to offset + length - 1.
         */
        private var keyChars: CharArray = CharArray(0)
        private var keyLong: Long = -3597127936497675963L

        /** Sosyal grup olusturma ekranini acar. */
        fun start(context: Context) {
            // A plain explicit intent with no extras or flags.
            val intent = Intent(context, CreateSocialGroupActivity::class.java)
            context.startActivity(intent)
        }

        /** Kategori secim dialog'unu olusturur, listener'i baglar ve gosterir. */
        private fun showCategoryDialog(activity: CreateSocialGroupActivity) {
            // Reading activity.categoryItems here triggers the lazy load on the first call; the
            // returned dialog reports its selection to categoryListener.
            activity.categoryDialog = BottomSheetSelectionDialog.newInstance(
                activity.getString(R.string.social_group_category),
                activity.categoryItems
            ).apply {
                selectionListener = activity.categoryListener
            }
            // Non-null because it was assigned just above; it is shown with no fragment tag.
            activity.categoryDialog!!.show(activity.supportFragmentManager, null)
        }

        /**
         * Kullaniciyi olusturulan sosyal grup sohbetine yonlendirir (geri tusunda ana ekrana
         * donecek sekilde yigin olusturur).
         */
        private fun openGroupChat(activity: CreateSocialGroupActivity, groupName: String) {
            val mainActivityIntent = Intent(activity, BiPActivity::class.java)
            // The stack is parent stack of BiPActivity, then BiPActivity, then the chat, so Back
            // from the chat lands on the main screen.
            val taskStackBuilder = TaskStackBuilder.create(activity)
            taskStackBuilder.addParentStack(BiPActivity::class.java)
            taskStackBuilder.addNextIntent(mainActivityIntent)
            val chatIntent: Intent = ChatHelper.createChatIntent(activity, groupName)
            // Adds an Int extra of 7 under a key that decodeString builds from resource string
            // lengths.
            chatIntent.putExtra(
                decodeString(
                    (activity.resources.getString(R.string.LS_RMM_N).substring(0, 4).length - 4).toChar(),
                    activity.resources.getString(R.string.otp_service_prod_jid).substring(0, 47).length - 25,
                    activity.resources.getString(R.string.mobile_payment_agreement).substring(0, 4).length + 250
                ).intern(),
                7
            )
            taskStackBuilder.addNextIntent(chatIntent)
            // Starts all queued intents together, with the chat on top.
            taskStackBuilder.startActivities()
        }

        /** Sifrelenmis metni cozer. */
        private fun decodeString(key: Char, length: Int, offset: Int): String {
            val chars = CharArray(length)
            for (i in 0 until length) {
                // Each output char is table char XOR i * keyLong XOR key, truncated to 16 bits; at
                // i = 0 only the key char is mixed in.
                chars[i] = (keyChars[offset + i].code.toLong() xor (i * keyLong) xor key.code.toLong())
                    .toInt().toChar()
            }
            return String(chars)
        }
    }
}
