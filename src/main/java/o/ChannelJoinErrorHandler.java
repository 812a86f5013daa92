package o;

import android.app.Activity;
import android.widget.Toast;

import com.sysabex.bip.R;

import common.Logger;

import io.reactivex.functions.Consumer;

/** A channel join from a link failed: logged and told to the user. */
public class ChannelJoinErrorHandler implements Consumer<Throwable> {
    private final Activity activity;
    private final String address;

    public ChannelJoinErrorHandler(Activity activity, String address, int kind) {
        this.activity = activity;
        this.address = address;
    }

    @Override
    public void accept(Throwable throwable) {
        Logger.e("BipActivity", "channel join failed: " + address, throwable);
        Toast.makeText(activity, R.string.generic_error_popup, Toast.LENGTH_LONG).show();
    }
}
