/*
 * Shows a single contact taken from a vCard and lets the user either hand it back to the calling
 * screen or open it in another app to save it. onCreate reads the intent extras, parses the card,
 * fills the name and avatar header, then calls addItem once for each phone, email and address, and
 * each call appends a tappable row. findViews wires the main button. In the save flow it sets
 * finishOnWindowFocus, and onWindowFocusChanged reads that flag when the user returns, starts a
 * contact reload and closes the screen.
 */
package com.sysabex.bip.ui.chat;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.core.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.sysabex.bip.R;
import com.sysabex.bip.imos.LoadContactsIntentService;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.bip.voip.call.CallManager;
import com.sysabex.biputil.ui.base.components.BipButton;
import com.sysabex.biputil.ui.base.components.CircleFrameImageView;
import com.sysabex.biputil.ui.base.components.BipEmojiIconTextView;
import com.sysabex.biputil.ui.base.components.BipImageView;
import com.sysabex.biputil.ui.base.components.BipLinearlayout;
import com.sysabex.biputil.ui.base.components.BipTextView;

import ezvcard.Ezvcard;
import ezvcard.VCard;
import ezvcard.types.AddressType;
import ezvcard.types.EmailType;
import ezvcard.types.PhotoType;
import ezvcard.types.TelephoneType;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import unnamed.ExceptionLogger;
import unnamed.CallHistoryCallback;
import unnamed.ImChooserDialog;
import androidx.annotation.NonNull;
import unnamed.PhoneNumberHelper;
import unnamed.MediaFileLoader;
import unnamed.PreferencesProvider;
import unnamed.ContactNameUtils;
import common.Logger;
import unnamed.VCardHelper;

public class AddContactActivity extends BaseFragmentActivity
{
    /**
     * Holds raw vCard text when IS_SENDING_CONTACT is true, and a file path otherwise; onCreate
     * and the button handler both depend on this split.
     */
    public static final String VCARD_PATH = "VCARD_PATH";
    public static final String IS_SENDING_CONTACT = "IS_SENDING_CONTACT";
    public static final String IS_INFO = "IS_INFO";

    /**
     * Chooses the button's behaviour: send the card back as the activity result, or open the vCard
     * file in an external viewer.
     */
    boolean isSendingContact;
    boolean isInfo;
    /**
     * Stays null when parsing throws or yields no card, and onCreate then shows an error toast and
     * finishes.
     */
    VCard vCard;
    CircleFrameImageView avatar;
    BipTextView contactInfoNameText;
    BipTextView contactInfoOrganization;
    BipEmojiIconTextView contactInfoStatus;
    View isNotTimsUserBadge;
    View isBlockedBadge;
    BipButton btnAddToContacts;
    BipLinearlayout othersContainerLayout;

    /**
     * Kept as a field so the click handler can return or open the same value that onCreate parsed.
     */
    String vCardPath;
    private CallHistoryCallback permissionManager;

    // Finish activity when window regains focus
    // (after opening new intent)
    boolean finishOnWindowFocus = false;

    ImChooserDialog imChooserDialog;

    /**
     * Removes only hyphens, so "555-123-4567" becomes "5551234567", while spaces, parentheses and
     * a leading '+' are kept; a null or empty input returns "".
     */
    public static String formatStringToInteger(String input)
    {
        String inputCpy = input;
        String returnValue = "";
        if (inputCpy == null)
        {
            return returnValue;
        }
        int inputLength = inputCpy.length();
        if (inputLength == 0)
        {
            return returnValue;
        }

        // The loop reads from input rather than inputCpy, but both refer to the same string, so
        // the result is unchanged.
        for (int i = 0; i < inputLength; i++)
        {
            char charAt = input.charAt(i);
            if (charAt != '-')
            {
                returnValue += charAt;
            }
        }
        return returnValue;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_contact);

        permissionManager = new CallHistoryCallback(this);

        findViews();

        BipTextView titleTextView = (BipTextView) findViewById(R.id.header_title);
        titleTextView.setText(getString(R.string.Text));
        vCardPath = getIntent().getStringExtra(VCARD_PATH);
        isSendingContact = getIntent().getBooleanExtra(IS_SENDING_CONTACT, false);
        isInfo = getIntent().getBooleanExtra(IS_INFO, false);

        try
        {

            // In sending mode the extra is parsed as vCard text, and an empty or missing value is
            // replaced by "" so the parser still gets a string.
            if (isSendingContact)
            {
                btnAddToContacts.setText(getResources().getString(R.string.Send));

                if (ContactNameUtils.isEmpty(vCardPath))
                {
                    Logger.debug("BaseFragmentActivity", "vCardPath is null or empty!");
                }

                vCard = Ezvcard.parse(ContactNameUtils.isEmpty(vCardPath) ? "" : vCardPath)
                    .first();
            }
            else
            {
                // In the other mode the extra must be a file path, and the card is read from disk.
                vCard = Ezvcard.parse(new File(vCardPath)).first();
            }
            // Hides the button for info-only views; this runs only after a successful parse, so
            // when parsing throws, the visibility that findViews set stays in place.
            btnAddToContacts.setVisibility(isInfo ? View.GONE : View.VISIBLE);
        }
        catch (FileNotFoundException e)
        {
            Logger.error("BaseFragmentActivity", e);
            ExceptionLogger.report(e);
        }
        catch (IOException e)
        {
            Logger.error("BaseFragmentActivity", e);
            ExceptionLogger.report(e);
        }

        // Everything below needs a parsed card; without one, the user sees the parse error and the
        // activity closes.
        if (null != vCard)
        {

            String displayName = VCardHelper.getDisplayName(vCard);
            if (displayName == null)
            {
                displayName = getString(R.string.Text);
            }

            List<PhotoType> photos = vCard.getPhotos();

            // Only the first photo is shown. The alias placeholder is set when the card has no
            // photos or the first photo carries no embedded data.
            if (null != photos && !photos.isEmpty() && null != photos.get(0).getData())
            {
                // Decodes the embedded photo bytes. If decoding or scaling returns null, the
                // avatar gets neither an image nor the alias.
                Bitmap bitmap = BitmapFactory
                    .decodeByteArray(photos.get(0).getData(), 0, photos.get(0).getData().length);
                if (null != bitmap)
                {
                    Bitmap scaledBitmap = MediaFileLoader.scaleBitmap(bitmap);

                    if (null != scaledBitmap)
                    {
                        avatar.setImageBitmap(scaledBitmap);
                    }
                }
            }
            else
            {
                avatar.setAlias(displayName);
            }

            contactInfoNameText.setText(displayName);

            List<TelephoneType> telephoneNumbers = vCard.getTelephoneNumbers();

            if (null != telephoneNumbers && !telephoneNumbers.isEmpty())
            {
                for (int i = 0; i < telephoneNumbers.size(); i++)
                {
                    // Numbers are stripped of hyphens before display, so the call handler in
                    // addItem later receives this stripped form.
                    String phone = formatStringToInteger(telephoneNumbers.get(i).getText());

                    // Type 1 tells addItem to build a phone row with a call action.
                    addItem(1, getString(R.string.PhoneNumber), phone);
                }
            }

            List<EmailType> mails = vCard.getEmails();

            if (null != mails && !mails.isEmpty())
            {
                for (int i = 0; i < mails.size(); i++)
                {
                    // Type 2 tells addItem to build an email row that opens a mail chooser.
                    addItem(2, getString(R.string.Email), mails.get(i).getValue());
                }
            }

            List<AddressType> addresses = vCard.getAddresses();

            if (null != addresses && !addresses.isEmpty())
            {
                for (int i = 0; i < addresses.size(); i++)
                {
                    // Joins street, postal code, region and country with spaces, skipping null
                    // parts. For example, street "Main St 5", postal "34000", no region and
                    // country "TR" give "Main St 5 34000 TR". A missing country leaves a trailing
                    // space.
                    StringBuilder locationBuilder = new StringBuilder();
                    if (addresses.get(i).getStreetAddress() != null)
                    {
                        locationBuilder.append(addresses.get(i).getStreetAddress());
                        locationBuilder.append(" ");
                    }

                    if (addresses.get(i).getPostalCode() != null)
                    {
                        locationBuilder.append(addresses.get(i).getPostalCode());
                        locationBuilder.append(" ");
                    }

                    if (addresses.get(i).getRegion() != null)
                    {
                        locationBuilder.append(addresses.get(i).getRegion());
                        locationBuilder.append(" ");
                    }

                    if (addresses.get(i).getCountry() != null)
                    {
                        locationBuilder.append(addresses.get(i).getCountry());
                    }

                    // Type 3 tells addItem to build a location row that opens a map search.
                    addItem(3, getString(R.string.Location), locationBuilder.toString());
                }
            }
        }
        else
        {
            Toast.makeText(this, getString(R.string.contact_parse_error), Toast.LENGTH_SHORT)
                .show();
            finish();
        }

        // Stores the display metrics in MediaFileLoader for its later bitmap work; this runs after
        // the avatar scaling above.
        MediaFileLoader.setDisplayMetrics(getResources().getDisplayMetrics());

    }

    private void findViews()
    {
        othersContainerLayout = (BipLinearlayout) findViewById(R.id.others_container_layout);

        contactInfoNameText = (BipTextView)findViewById(R.id.contact_info_name_text);
        contactInfoOrganization = (BipTextView)findViewById(R.id.contact_info_organization);
        contactInfoStatus = (BipEmojiIconTextView) findViewById(R.id.contact_info_status_text);

        isNotTimsUserBadge = findViewById(R.id.tims_icon_badge);
        // Both badges are always hidden on this screen.
        isNotTimsUserBadge.setVisibility(View.GONE);

        isBlockedBadge = findViewById(R.id.blocked_icon_badge);
        isBlockedBadge.setVisibility(View.GONE);

        btnAddToContacts = (BipButton)findViewById(R.id.btnAddToContacts);

        // Starts visible; onCreate may later hide it for info views.
        btnAddToContacts.setVisibility(View.VISIBLE);

        btnAddToContacts.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Disabling the button at once stops a second tap from sending twice or opening a
                // second viewer before the activity finishes.
                btnAddToContacts.setEnabled(false);

                if (isSendingContact)
                {
                    // Returns the same extra the activity received, which in this mode is the
                    // vCard text, with RESULT_OK so the caller can send it.
                    Intent data = new Intent().putExtra(VCARD_PATH, vCardPath);
                    setResult(RESULT_OK, data);
                    finish();
                }
                else
                {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    {
                        File hulk = new File(vCardPath);
                        Uri contentUri = FileProvider.getUriForFile(AddContactActivity.this,
                            getApplicationContext().getPackageName() + ".provider",
                            hulk);
                        intent.setDataAndType(contentUri, "text/x-vcard");
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        // The chooser title is the class name, not a user-facing string.
                        startActivity(
                            Intent.createChooser(intent, AddContactActivity.class.getName()));
                    }
                    else
                    {
                        intent.setDataAndType(Uri.fromFile(new File(vCardPath)), "text/x-vcard");
                        startActivity(intent);
                    }

                    // Set after the viewer is launched, so the next focus gain (the user coming
                    // back) closes this screen.
                    finishOnWindowFocus = true;
                }
            }
        });

        avatar = (CircleFrameImageView)findViewById(R.id.contact_info_avatar);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);

        // Both conditions are needed; the flag alone would finish at once on focus changes that
        // happen before the external app takes over.
        if (finishOnWindowFocus && hasFocus)
        {
            // Starting this service after the user returns from the external app is meant to pick
            // up any contact saved there.
            Intent intentContacts = new Intent(mContext, LoadContactsIntentService.class);
            mContext.startService(intentContacts);
            finish();
        }
    }

    /**
     * Builds one labelled row, attaches the click action for its type (1 phone, 2 email, 3
     * location) and appends it to othersContainerLayout. Any other type gives a row with no
     * action.
     */
    private void addItem(final int type, String key, final String value)
    {
        LayoutInflater layoutInflater = getLayoutInflater();

        // Inflated without attaching, so the parent's layout params apply but the view joins the
        // container only at the end, once it is configured.
        View v = layoutInflater
            .inflate(R.layout.list_item_menu_chat_contact_send, othersContainerLayout, false);

        final BipTextView textTextView = (BipTextView)v.findViewById(R.id.text_texview);
        textTextView.setText(key);

        final BipTextView valueTextView = (BipTextView)v.findViewById(R.id.value_texview);
        valueTextView.setText(value);

        final View splitterView = v.findViewById(R.id.splitter);

        final View container = v.findViewById(R.id.call_icon_layout);

        final BipImageView icon = (BipImageView)v.findViewById(R.id.icon);

        switch (type)
        {
            case 1:
                icon.setVisibility(View.VISIBLE);
                splitterView.setVisibility(View.VISIBLE);
                container.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // The stored country code, or "TR" when none is saved, is used to parse
                        // numbers that have no international prefix.
                        String defaultCountryCode = PreferencesProvider.getDefaultPreferences()
                            .getString("country_code", "TR");
                        // The parse result is only used as a validity check; the call itself gets
                        // the displayed string.
                        if (PhoneNumberHelper.parseNumber(value, defaultCountryCode) != null)
                        {

                            CallManager.getInstance().startCall(value, com.sysabex.bip.voip.call.enums.CallOrigin.ADD_CONTACT, null);
                        }
                        else
                        {
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.cant_parsephone),
                                Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                break;
            case 2:
                // For email rows the icon's visibility is not changed, so it stays as the layout
                // defines it.
                splitterView.setVisibility(View.INVISIBLE);
                container.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        Intent intendEmail = new Intent(Intent.ACTION_SEND);
                        intendEmail.putExtra(Intent.EXTRA_EMAIL, new String[]{value});
                        // The message/rfc822 type narrows the chooser to apps that handle email
                        // messages.
                        intendEmail.setType("message/rfc822");
                        startActivity(Intent.createChooser(intendEmail, getString(R.string.Email)));
                    }
                });

                break;
            case 3:
                // The icon stays invisible rather than gone, so the row keeps the same spacing as
                // phone rows.
                icon.setVisibility(View.INVISIBLE);
                splitterView.setVisibility(View.VISIBLE);
                container.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        try
                        {
                            // The address text is percent-encoded for the query string. The 0,0
                            // coordinates together with q= ask the map app to search for it.
                            String newAddressFormat = Uri.encode(value);
                            Intent sendMapLocationIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("geo:0,0?q=" + newAddressFormat));
                            // Any exception is swallowed, for example when no app can handle geo:
                            // URIs, so tapping then does nothing.
                            startActivity(sendMapLocationIntent);
                        }
                        catch (Exception ignore)
                        {

                        }

                    }
                });

                break;
            default:
                break;
        }

        // The row is appended after earlier rows, so phones, then emails, then addresses appear in
        // the order onCreate adds them.
        othersContainerLayout.addView(v);
    }

    /**
     * Creates the dialog on first use and reuses it afterwards; it shares the same
     * permissionManager that receives permission results.
     */
    ImChooserDialog getImChooserDialog()
    {
        if (null == imChooserDialog)
        {
            imChooserDialog = new ImChooserDialog(this, permissionManager);
        }

        return imChooserDialog;
    }

    /**
     * The public (View) signature is the form that layout onClick attributes need; it just closes
     * the screen.
     */
    public void HeaderBackClick(View view)
    {
        finish();
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
        @NonNull int[] grantResults)
    {
        // Permission results go to permissionManager, the same object given to the chooser dialog,
        // so whatever requested the permission receives the answer.
        permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
