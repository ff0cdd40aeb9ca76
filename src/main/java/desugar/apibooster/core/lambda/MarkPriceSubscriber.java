package desugar.apibooster.core.lambda;

import com.quavovex.privolix.core.PrivoLixService;
import com.quavovex.privolix.data.DataType;
import com.quavovex.privolix.data.bean.KLineData;
import com.quavovex.privolix.data.remote.socket.websocket.PushType;
import com.quavovex.privolix.util.consumer.Consumer;

import java.util.ArrayList;

/**
 * The K-line consumer of a mark-price subscription: hands each K-line push, with the
 * subscription's message key, time, type and pair, to PrivoLixService.onMarkPriceKLinesReceived.
 */
public final class MarkPriceSubscriber implements Consumer<ArrayList<KLineData>> {
    private final PrivoLixService service;
    private final long messageKey;
    private final long messageTime;
    private final DataType dataType;
    private final PushType pushType;
    private final String baseCoin;
    private final String quoteCoin;

    public MarkPriceSubscriber(PrivoLixService service, long messageKey, long messageTime, DataType dataType,
                               PushType pushType, String baseCoin, String quoteCoin) {
        this.service = service;
        this.messageKey = messageKey;
        this.messageTime = messageTime;
        this.dataType = dataType;
        this.pushType = pushType;
        this.baseCoin = baseCoin;
        this.quoteCoin = quoteCoin;
    }

    @Override
    public void accept(ArrayList<KLineData> data) {
        service.onMarkPriceKLinesReceived(messageKey, messageTime, dataType, pushType, baseCoin, quoteCoin, data);
    }
}
