// Stand-in for the vendor OAID device services' bind holders (package e): the connection hands the bound
// service's binder to the queue the caller takes it from.
package e;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

class IdServiceBinding {
    public final Context context;
    public final BlockingQueue<IBinder> queue = new LinkedBlockingQueue<>(1);
    public final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            queue.offer(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    IdServiceBinding(Context context) {
        this.context = context;
    }
}
