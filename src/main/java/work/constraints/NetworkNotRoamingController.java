/*
 * A network constraint controller for work requests that need a not-roaming network, reading state
 * from the network state tracker in Trackers.
 */
package work.constraints;

import android.content.Context;
import android.os.Build;

import androidx.work.Logger;
import androidx.work.NetworkType;

import network.NetworkState;
import model.WorkRequest;
import executor.TaskExecutor;
import trackers.Trackers;

public class NetworkNotRoamingController extends ConstraintController {

    private static final String TAG = Logger.tagWithPrefix("NetworkNotRoamingCtrlr");

    public NetworkNotRoamingController(Context context, TaskExecutor taskExecutor) {
        super(Trackers.getInstance(context, taskExecutor).getNetworkStateTracker());
    }

    @Override
    boolean hasConstraint(WorkRequest workRequest) {
        return workRequest.constraints.getRequiredNetworkType() == NetworkType.NOT_ROAMING;
    }

    @Override
    boolean isSatisfiedBy(Object value) {
        return checkNotRoaming((NetworkState) value);
    }

    boolean checkNotRoaming(NetworkState state) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24 the result is false only for a connected roaming network; a disconnected
            // or non-roaming network gives true.
            return !state.isConnected() || !state.isRoaming();
        } else {
            Logger.get().a(TAG, "Not-roaming network constraint is not supported before API 24, "
                    + "only checking for connected state.");
            // Below API 24 roaming is ignored, so any connected network gives false whether or not
            // it is roaming.
            return !state.isConnected();
        }
    }
}
