/*
 * Shows a remote-call indicator, inflated from voip_remote_call_info into this vertical
 * LinearLayout, and makes the view visible only while the given CallInfoState reports muted as
 * Boolean.TRUE. The one- and two-argument constructors go through a private constructor that uses
 * a default mask to decide whether to keep the attribute set. The three-argument constructor then
 * inflates the layout and checks that its icon and status views exist. The static counters and
 * decode are shared by all instances.
 */
package com.sysabex.bip.voip.call;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sysabex.bip.R;
import com.sysabex.voip.CallInfoState;

import o.Preconditions;
import o.ViewUtils2;

public final class RemoteCallInfoView extends LinearLayout
{
    private static int roundCounter = 1;
    private static int stepCounter;
    private static char[] charTable = {};
    private static long decodeKey = 4226113981234534125L;
    /**
     * Holds the last state passed to setState, which may be null.
     */
    CallInfoState state;

    private RemoteCallInfoView(Context context, AttributeSet set, int mask, byte marker)
    {
        // defStyleAttr is always 0 on this path.
        this(context, resolveAttributes(set, mask), 0);
    }

    // Bit 2 of the default-argument mask means no attributes were given.
    private static AttributeSet resolveAttributes(AttributeSet set, int mask)
    {
        // The one-argument constructor passes 6, and 6 & 2 = 2 drops the set, while the
        // two-argument constructor passes 4, and 4 & 2 = 0 keeps it.
        if ((mask & 2) != 0)
        {
            int next = stepCounter + 7;
            roundCounter = next % 128;
            set = null;
            int after = roundCounter + 103;
            stepCounter = after % 128;
        }
        return set;
    }

    public RemoteCallInfoView(Context context, AttributeSet set, int defStyleAttr)
    {
        super(context, set, defStyleAttr);
        Preconditions.checkParameterNotNull(context, decode('\0', 7, 0).intern());
        // attachToRoot is true, so the inflated views become children of this layout, which the
        // findViewById checks below depend on.
        LayoutInflater.from(context).inflate(R.layout.voip_remote_call_info, (ViewGroup) this, true);
        setOrientation(VERTICAL);
        Preconditions.checkValueNotNull(findViewById(R.id.iv_icon), decode('\0', 26, 7).intern());
        Preconditions.checkValueNotNull(findViewById(R.id.txt_status), decode('\0', 29, 33).intern());
    }

    /**
     * Stores the state and shows this view only while the remote side is muted.
     */
    public final void setState(CallInfoState state)
    {
        int next = roundCounter + 105;
        stepCounter = next % 128;
        Boolean muted;
        // With roundCounter at its initial 1, next is 106, which is even, so this branch runs.
        if (next % 2 == 0)
        {
            this.state = state;
            // A null state yields a null muted value here rather than dereferencing state.
            if (state != null)
            {
                muted = state.muted;
            }
            else
            {
                muted = null;
            }
        }
        else
        {
            this.state = state;
            ((RemoteCallInfoView) null).super$hashCode();
            if (state == null)
            {
                muted = null;
            }
            else
            {
                muted = state.muted;
            }
        }
        ViewUtils2.setVisible(Preconditions.areEqual(muted, Boolean.TRUE), new View[]{(View) this});
        int after = roundCounter + 61;
        stepCounter = after % 128;
        if (after % 2 == 0)
        {
            return;
        }
        int length = ((Object[]) null).length;
    }

    /**
     * Decodes an obfuscated string from the character table.
     */
    private static String decode(char key, int count, int start)
    {
        int next = roundCounter + 43;
        stepCounter = next % 128;
        // The three constructor calls read consecutive table slices: 7 chars from 0, 26 from 7 and
        // 29 from 33, ending at index 61.
        char[] decoded = new char[count];
        int index = 0;
        while (index < count)
        {
            int step = roundCounter + 39;
            stepCounter = step % 128;
            if (step % 2 != 0)
            {
                decoded[index] = (char) (int) (charTable[start - index] - (index - decodeKey) ^ key);
                index += 121;
                continue;
            }
            // Each char is the table entry XOR index*decodeKey XOR key, cut to 16 bits by the
            // cast, and with key '\0' the last XOR changes nothing.
            decoded[index] = (char) (int) (charTable[start + index] ^ index * decodeKey ^ key);
            index++;
        }
        return new String(decoded);
    }

    public RemoteCallInfoView(Context context)
    {
        this(context, null, 6, (byte) 0);
    }

    public RemoteCallInfoView(Context context, AttributeSet set)
    {
        this(context, set, 4, (byte) 0);
    }

    private int super$hashCode()
    {
        return super.hashCode();
    }
}
