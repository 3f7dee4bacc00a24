/*
 * A network constraint controller for work requests that need a connected network, fed by the
 * network state tracker from Trackers.
 */
package work.constraints;

import android.content.Context;
import android.os.Build;

import androidx.work.NetworkType;

import network.NetworkState;
import model.WorkRequest;
import executor.TaskExecutor;
import trackers.Trackers;

public class NetworkConnectedController extends ConstraintController {

    public NetworkConnectedController(Context context, TaskExecutor taskExecutor) {
        super(Trackers.getInstance(context, taskExecutor).getNetworkStateTracker());
    }

    @Override
    boolean hasConstraint(WorkRequest workRequest) {
        return workRequest.constraints.getRequiredNetworkType() == NetworkType.CONNECTED;
    }

    @Override
    boolean isSatisfiedBy(Object value) {
        // The cast is unchecked, so the tracker must deliver NetworkState values.
        return checkUnmetered((NetworkState) value);
    }

    boolean checkUnmetered(NetworkState state) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Both API branches give the same answer: true exactly when the state reports no
            // connection.
            return !state.isConnected();
        } else {
            return !state.isConnected();
        }
    }
}
