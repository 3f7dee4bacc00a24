/*
 * A network constraint controller for work requests that need a metered network, using the network
 * state tracker from Trackers.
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

public class NetworkMeteredController extends ConstraintController {

    private static final String TAG = Logger.tagWithPrefix("NetworkMeteredCtrlr");

    public NetworkMeteredController(Context context, TaskExecutor taskExecutor) {
        super(Trackers.getInstance(context, taskExecutor).getNetworkStateTracker());
    }

    @Override
    boolean hasConstraint(WorkRequest workRequest) {
        return workRequest.constraints.getRequiredNetworkType() == NetworkType.METERED;
    }

    @Override
    boolean isSatisfiedBy(Object value) {
        return checkMetered((NetworkState) value);
    }

    boolean checkMetered(NetworkState state) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 the result is true when the network is down or unmetered, and false only
            // for a connected metered network.
            return !state.isConnected() || !state.isMetered();
        } else {
            Logger.get().a(TAG, "Metered network constraint is not supported before API 26, "
                    + "only checking for connected state.");
            // Below API 26 only the connection is checked, so a connected network gives false
            // whether or not it is metered.
            return !state.isConnected();
        }
    }
}
