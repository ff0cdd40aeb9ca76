package privolix.subscribe;

import com.quavovex.privolix.core.PrivoLixService;
import com.quavovex.privolix.data.DataType;
import com.quavovex.privolix.data.remote.socket.websocket.PushType;
import com.quavovex.privolix.util.consumer.Consumer;

import java.util.ArrayList;

/**
 * Binds one subscription's time window, data type, push type, symbol and interval, so each pushed
 * batch is reported back to the service with that context attached.
 */
public final class PushSubscriber implements Consumer {
    public final PrivoLixService service;
    public final long startTime;
    public final long endTime;
    public final DataType dataType;
    public final PushType pushType;
    public final String symbol;
    public final String interval;

    public PushSubscriber(PrivoLixService service, long start, long end, DataType dataType, PushType pushType, String symbol, String interval) {
        this.service = service;
        this.startTime = start;
        this.endTime = end;
        this.dataType = dataType;
        this.pushType = pushType;
        this.symbol = symbol;
        this.interval = interval;
    }

    @Override
    public void accept(Object realTimeData) {
        // The pushed payload is cast unchecked to ArrayList; any other type of payload throws
        // ClassCastException here.
        service.onMarkPriceKLinesReceived(startTime, endTime, dataType, pushType, symbol, interval, (ArrayList) realTimeData);
    }
}
