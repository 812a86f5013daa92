package o;

import com.sysabex.entities.Webip.groupLink.BaseWebipResponse;

import java.util.concurrent.Callable;

/** The group a join answer names. */
public class GroupResponseCallable implements Callable<Object> {
    private final BaseWebipResponse response;

    public GroupResponseCallable(BaseWebipResponse response, int kind) {
        this.response = response;
    }

    @Override
    public Object call() {
        return response.getGroupName();
    }
}
