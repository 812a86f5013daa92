package common;

import com.sysabex.biputil.PreferenceHelper;

import io.reactivex.functions.Consumer;

/** The server took the new nickname: it is kept as the user's own. */
public final class NicknameUpdateConsumer implements Consumer<Object> {
    public static final String KEY_NICKNAME = "nickname";
    private final Object presenter;
    private final String nickname;

    public NicknameUpdateConsumer(Object presenter, String nickname) {
        this.presenter = presenter;
        this.nickname = nickname;
    }

    @Override
    public void accept(Object result) {
        PreferenceHelper.putString(KEY_NICKNAME, nickname);
    }
}
