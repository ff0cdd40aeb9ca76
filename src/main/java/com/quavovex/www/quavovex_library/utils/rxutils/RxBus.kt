package com.quavovex.www.quavovex_library.utils.rxutils

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import io.reactivex.Flowable
import io.reactivex.processors.FlowableProcessor
import io.reactivex.processors.PublishProcessor

object RxBus {

    interface IRxEvent {
        fun check(event: String): Boolean
    }

    /**
     * Serialized so onNext is safe from several threads. Publish means only posts made after
     * subscribing are seen.
     */
    private val mProcessor: FlowableProcessor<IRxEvent> =
        PublishProcessor.create<IRxEvent>().toSerialized()

    private val mStickyEventMap = LinkedHashMap<Class<*>, IRxEvent>(16)
    private val mHandler = Handler(Looper.getMainLooper())


    fun listen(vararg events: String): Flowable<String> {
        return listen(StringEvent::class.java, *events).map { t -> t.mEvent }
    }

    fun post(event: String) {
        // Null or empty names are dropped, so they never reach listeners.
        if (TextUtils.isEmpty(event)) return
        post(StringEvent(event))
    }

    fun <T : IRxEvent> listen(eventClazz: Class<T>, vararg events: String): Flowable<T> {
        // Each listener buffers without bound when it falls behind. An empty events array accepts
        // every event of the class.
        return mProcessor.onBackpressureBuffer().ofType(eventClazz).filter { t ->
            var ret = false
            if (events.isEmpty()) {
                ret = true
            } else {
                for (event in events) {
                    if (t.check(event)) {
                        ret = true
                        break
                    }
                }
            }
            return@filter ret
        }
    }

    fun post(event: IRxEvent) {
        // Sent through the main looper, so onNext always runs on the main thread and a post does
        // not deliver during the call itself.
        mHandler.post {
            mProcessor.onNext(event)
        }
    }

    class StringEvent(val mEvent: String) : IRxEvent {
        override fun check(event: String): Boolean = event == mEvent
    }


}
