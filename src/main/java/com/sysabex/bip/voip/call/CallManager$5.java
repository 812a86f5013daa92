/*
 * Handles the result of a call-setup request for one BipCall. On success it logs, then starts
 * InCallActivity with the call attached, and adds an extra true flag for register-only calls. On
 * failure it passes the call context's Context to CallManager.access$2700. The two static counters
 * are shared by every instance and by decode, and each update keeps them within 0..127 through %
 * 128.
 */
package com.sysabex.bip.voip.call;

import android.content.Intent;

import com.sysabex.biputil.BIPLogSeverity;

import com.sysabex.bip.logger.AppLogger;
import core.CallContext;
import common.ResultCallback;

final class CallManager$5 implements ResultCallback
{
    private static int stepCounter;
    private static int roundCounter = 1;
    private static long decodeKey = -3623976695647312162L;
    private CallContext callContext;
    private BipCall call;

    CallManager$5(CallContext callContext, BipCall call)
    {
        super();
        this.callContext = callContext;
        this.call = call;
    }

    /**
     * Opens the in-call screen for the call.
     */
    @Override
    public final void onSuccess()
    {
        String tag = decode(new char[]{}).intern();
        String message = decode(new char[]{}).intern();
        AppLogger.instance.log(0, BIPLogSeverity.INFO, tag, message, null);
        Intent intent = new Intent(callContext.getContext(), InCallActivity.class);
        // NEW_TASK lets startActivity run from a Context that is not an Activity, and CLEAR_TOP
        // drops any activities above an existing InCallActivity in that task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(decode(new char[]{}).intern(), call);
        if (call.onlyRegister)
        {
            // Starting from roundCounter 1, next is 110, so stepCounter becomes 110, and the
            // update after startActivity then sets roundCounter to 113.
            int next = roundCounter + 109;
            stepCounter = next % 128;
            intent.putExtra(decode(new char[]{}).intern(), true);
        }
        callContext.getContext().startActivity(intent);
        int next = stepCounter + 3;
        roundCounter = next % 128;
    }

    @Override
    public final void onFailure()
    {
        // With stepCounter still at its initial 0, next is 41, which is odd, so the first branch
        // runs.
        int next = stepCounter + 41;
        roundCounter = next % 128;
        if (next % 2 != 0)
        {
            CallManager.access$2700(callContext.getContext());
        }
        else
        {
            CallManager.access$2700(callContext.getContext());
            ((CallManager$5) null).super$hashCode();
        }
        int after = roundCounter + 5;
        stepCounter = after % 128;
    }

    /**
     * Decodes an obfuscated string; the first element is the seed.
     */
    private static String decode(char[] encoded)
    {
        int next = stepCounter + 13;
        roundCounter = next % 128;
        char seed = encoded[0];
        // The output is one char shorter than the input because input indexes 1..n-1 fill output
        // slots 0..n-2, so a 4-element input yields 3 chars.
        char[] decoded = new char[encoded.length - 1];
        int index = 1;
        while (index < encoded.length)
        {
            int step = roundCounter + 1;
            stepCounter = step % 128;
            if (step % 2 == 0)
            {
                // Each char is the input char XOR index*seed XOR decodeKey, and the cast keeps
                // only the low 16 bits.
                decoded[index - 1] = (char) (int) (encoded[index] ^ index * seed ^ decodeKey);
                index++;
                continue;
            }
            decoded[index * 0] = (char) (int) (encoded[index] & index >>> seed | decodeKey);
            index += 33;
        }
        String result = new String(decoded);
        int after = roundCounter + 105;
        stepCounter = after % 128;
        return result;
    }

    private int super$hashCode()
    {
        return super.hashCode();
    }
}
