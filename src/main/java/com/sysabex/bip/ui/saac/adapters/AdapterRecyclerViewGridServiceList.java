/*
 * Shows a grid of service entries: each item gets an icon, a name with highlighted words, and two
 * status icons, and a tap on an item reports an analytics event and opens SAACWebViewActivity for
 * that service. The constructor checks its arguments and the current theme before passing that
 * theme to the base adapter. onCreateViewHolder inflates the item layout, and onBindViewHolder
 * fills it from the model at the same position. The highlight words are held in one static list
 * shared by every instance of the adapter. Literal texts are decoded at run time by three helpers.
 */
package com.sysabex.bip.ui.saac.adapters;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sysabex.bip.R;
import com.sysabex.bip.theme.adapters.BipThemeRecyclerViewAdapter;
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder;
import com.sysabex.bip.ui.saac.SAACWebViewActivity;
import com.sysabex.bip.ui.saac.models.SaacServiceModel;

import java.io.File;
import java.io.FilenameFilter;
import java.util.List;

import unnamed.Analytics;
import o.CharCipher;
import o.ChatRecord;
import o.ContactNameUtil;
import o.ForwardListAdapterCallbacks;
import com.sysabex.biputil.glide.GlideRequests;
import unnamed.ImageLoader;
import common.ThemeContext;
import o.ThemeManager;
import com.sysabex.bip.theme.ThemeUtils;
import com.sysabex.biputil.view.ViewVisibility;

/**
 * Recyclerview'da Grid yapısında servis listesini düzenleyen adaptör.
 */
public final class AdapterRecyclerViewGridServiceList extends BipThemeRecyclerViewAdapter implements ForwardListAdapterCallbacks {
    /**
     * Indexed by adapter position in onBindViewHolder; its size is the item count.
     */
    private final List<SaacServiceModel> models;
    /**
     * Static, so a list set through any instance is used when binding items in every instance.
     */
    private static List<String> names;
    final Context context;

    /**
     * decode reads from table and seed, and decodeSegment reads from segmentTable.
     */
    private static char[] table;
    private static long seed;
    private static char[] segmentTable = {};

    static {
        // Runs before any constructor, so seed and table are set before requireTheme calls decode.
        initCipher();
    }

    /**
     * Gerekli nesneleri başlatır.
     *
     * @param context Activity context'i.
     * @param models  SaacServiceModel'lerden oluşan liste.
     */
    public AdapterRecyclerViewGridServiceList(Context context, List<SaacServiceModel> models) {
        // Java requires the super call to come first, so the checks and the theme lookup run
        // inside a static helper used as its argument.
        super(context, requireTheme(context, models));
        this.context = context;
        this.models = models;
    }

    // Parametreleri ve geçerli temanın atanmış olduğunu üst sınıf çağrısından önce doğrular.
    private static ThemeContext requireTheme(Context context, List<SaacServiceModel> models) {
        ImageLoader.checkParameterNotNull(context, decode(7, '\ubd45', 71).intern());
        ImageLoader.checkParameterNotNull(models, decode(11, '\u2079', 78).intern());
        ThemeContext theme = ThemeManager.getInstance().theme;
        // When no theme is set, ImageLoader.throwUninitializedProperty is called with a decoded
        // text.
        if (theme == null) {
            ImageLoader.throwUninitializedProperty(ThemeManager.decode(12, '\ua8c2', 5).intern());
        }
        return theme;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageLoader.checkParameterNotNull(parent, decode(6, '\0', 0).intern());
        // attachToRoot is false because RecyclerView attaches item views itself.
        View view = LayoutInflater.from(this.context).inflate(R.layout.saac_service_list_item, parent, false);
        ImageLoader.checkValueNotNull(view, decode(50, '\u6361', 6).intern());
        return new ServiceViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(ThemeContext themeContext, BipThemeRecyclerViewHolder holder, int position) {
        // The cast holds because every holder this adapter creates is a ServiceViewHolder.
        ServiceViewHolder serviceViewHolder = (ServiceViewHolder) holder;
        ImageLoader.checkParameterNotNull(themeContext, decode(5, '\0', 56).intern());
        ImageLoader.checkParameterNotNull(serviceViewHolder, decode(10, '\uab74', 61).intern());
        final SaacServiceModel model = this.models.get(position);
        // The registered icon shows only when both flags are true; a registered service that is
        // not subscriptable keeps it hidden.
        boolean z = model.isServiceRegistered && model.isSubscriptable;
        ViewVisibility.setVisible(z, serviceViewHolder.registeredIcon);
        ViewVisibility.setVisible(model.isservicedemoaccount, serviceViewHolder.demoAccountIcon);
        TextView textView = serviceViewHolder.nameView;
        // findViewById returns null when the layout lacks the id, so the name is set only if the
        // view exists.
        if (textView != null) {
            textView.setText(ContactNameUtil.highlight(names, model.alias));
        }
        // The listener is set again on each bind because holders are reused, and each listener
        // captures the model for its position.
        serviceViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ChatRecord.ChatRecordBuilder builder = new ChatRecord.ChatRecordBuilder();
                String category = decodeSegment(true, null, new int[]{}).intern();
                // A null text falls back to an empty string; the same applies to action and label.
                builder.category = category == null ? "" : category;
                String action = decodeSegment(true, new byte[]{}, new int[]{}).intern();
                builder.action = action == null ? "" : action;
                String alias = model.alias;
                builder.label = alias == null ? "" : alias;
                // builder.value is passed as the builder leaves it, since this method never sets
                // it.
                Analytics.report(new ChatRecord(builder.category, builder.action, builder.label, builder.value, (byte) 0));
                Intent intent = new Intent(AdapterRecyclerViewGridServiceList.this.context, SAACWebViewActivity.class);
                // The service id goes into the intent as an extra, and a second extra holds a
                // decoded value.
                intent.putExtra(decodeSegment(true, new byte[]{}, new int[]{}).intern(), model.serviceId);
                intent.putExtra(decodeSegment(false, new byte[]{}, new int[]{}).intern(), decodeSegment(true, new byte[]{}, new int[]{}).intern());
                AdapterRecyclerViewGridServiceList.this.context.startActivity(intent);
            }
        });
        ((GlideRequests) Glide.with(this.context)).load(model.icon).applyDefaults().into(serviceViewHolder.iconView);
    }

    @Override
    public final void setHighlightWords(List<String> list) {
        // Takes effect on the next bind; items already shown keep their old highlighting until
        // they are rebound.
        names = list;
    }

    @Override
    public final int getItemCount() {
        return this.models.size();
    }

    // Gömülü tablodan verilen uzunluk, anahtar ve konumla bir metin çözer.
    private static String decode(int length, char key, int offset) {
        char[] chars = new char[length];
        // Needs offset + length to be no larger than table.length.
        for (int i = 0; i < length; i++) {
            // i * seed is a long, and the cast to char keeps its low 16 bits; at i = 0 the result
            // is table[offset] ^ key.
            chars[i] = (char) (table[offset + i] ^ i * seed ^ key);
        }
        return new String(chars);
    }

    static void initCipher() {
        seed = 8881489115396197277L;
        table = new char[]{};
    }

    // Tıklama olayında kullanılan metinleri tablodaki bir bölümden çözer.
    private static String decodeSegment(boolean reverse, byte[] bits, int[] params) {
        // params holds, in order, the offset into segmentTable, the text length, a shift, and a
        // rotation count.
        int offset = params[0];
        int length = params[1];
        int shift = params[2];
        int rotation = params[3];
        char[] source = new char[length];
        System.arraycopy(segmentTable, offset, source, 0, length);
        char[] chars;
        // With bits null the copied chars are used as they are.
        if (bits == null) {
            chars = source;
        } else {
            chars = new char[length];
            char previous = 0;
            for (int i = 0; i < length; i++) {
                if (bits[i] == 1) {
                    // Each char is twice the source char, plus 1 where bits[i] is 1, minus the
                    // char produced just before it. For source {3, 5} with bits {1, 0}: chars[0] =
                    // 7 - 0 = 7 and chars[1] = 10 - 7 = 3.
                    chars[i] = (char) (((source[i] << 1) + 1) - previous);
                } else {
                    chars[i] = (char) ((source[i] << 1) - previous);
                }
                previous = chars[i];
            }
        }
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(chars, 0, copy, 0, length);
            // Rotates left by rotation places: "abcd" with rotation 1 becomes "bcda".
            System.arraycopy(copy, 0, chars, length - rotation, rotation);
            System.arraycopy(copy, rotation, chars, 0, length - rotation);
        }
        char[] result;
        if (reverse) {
            result = new char[length];
            for (int i = 0; i < length; i++) {
                // Reverses the order, so "bcda" becomes "adcb".
                result[i] = chars[(length - i) - 1];
            }
        } else {
            result = chars;
        }
        if (shift > 0) {
            for (int i = 0; i < length; i++) {
                // Lowers each char by the shift, so 'd' with a shift of 3 becomes 'a'.
                result[i] = (char) (result[i] - params[2]);
            }
        }
        return new String(result);
    }

    /**
     * Accepts a file name only when it ends with the suffix; the directory argument is ignored.
     */
    public static final class SuffixFilter implements FilenameFilter {
        private String suffix;

        private SuffixFilter() {
        }

        public SuffixFilter(String str) {
            this.suffix = str;
        }

        @Override
        public final boolean accept(File file, String str) {
            return str.endsWith(this.suffix);
        }
    }

    public final class ServiceViewHolder extends BipThemeRecyclerViewHolder {
        /**
         * The four keys are passed to CharCipher.transform for every pair in decipher.
         */
        private static char cipherKey0 = '\u9a2f';
        private static char cipherKey1 = '\u485d';
        private static char cipherKey2 = '\u4b8a';
        private static char cipherKey3 = '\u2f0a';
        final TextView nameView;
        final ImageView iconView;
        final ImageView registeredIcon;
        final ImageView demoAccountIcon;
        private final View mainListItem;

        public ServiceViewHolder(View view) {
            super(view);
            ImageLoader.checkParameterNotNull(view, decipher(new char[]{}).intern());
            this.mainListItem = view.findViewById(R.id.mainListItem);
            this.iconView = (ImageView) view.findViewById(R.id.imgIcon);
            this.nameView = (TextView) view.findViewById(R.id.txtName);
            this.registeredIcon = (ImageView) view.findViewById(R.id.imgRegisteredIcon);
            this.demoAccountIcon = (ImageView) view.findViewById(R.id.isServiceDemoAccount);
        }

        @Override
        public final void applyTheme(ThemeContext themeContext) {
            ImageLoader.checkParameterNotNull(themeContext, decipher(new char[]{}).intern());
            // Sets the selectable background on the whole item and the secondary text colour on
            // the name, both taken from the given theme.
            ThemeUtils.applyBackground(themeContext, this.itemView, R.attr.themeSelectableItemBackground);
            ThemeUtils.applyTextColor(themeContext, this.nameView, R.attr.themeTextSecondaryColor);
        }

        // Karakter çiftlerini çözer; ilk karakter metnin uzunluğudur.
        private static String decipher(char[] input) {
            char[] result = new char[input.length];
            char[] pair = new char[2];
            // Reads the input two chars at a time, so it needs an even length.
            for (int i = 0; i < input.length; i += 2) {
                pair[0] = input[i];
                pair[1] = input[i + 1];
                CharCipher.transform(pair, cipherKey0, cipherKey1, cipherKey2, cipherKey3);
                result[i] = pair[0];
                result[i + 1] = pair[1];
            }
            // The first decoded char gives the text length and the text starts after it: if the
            // decoded chars are {3, 'a', 'b', 'c'}, the result is "abc".
            return new String(result, 1, result[0]);
        }
    }
}
