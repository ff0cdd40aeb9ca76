package app.trade.bot;

import com.quavovex.module.trade.bean.RunningStrategyNumber;
import com.quavovex.module.trade.bot.BotStrategyManager;
import com.frank.www.base_library.java8.Predicate;

import app.util.defaults.Predicates;

/**
 * Shared instance of the lambda {@code strategy -> BotStrategyManager.acceptRunningStrategyNum((ResultBean) strategy)}
 */
public final class RunningStrategyPredicate implements Predicate {
    /**
     * Stateless, so one shared instance is safe to reuse as a filter.
     */
    public static final RunningStrategyPredicate INSTANCE = new RunningStrategyPredicate();

    @Override
    public Predicate negate() {
        // Composition is delegated to helpers, each returning a new Predicate built around this
        // one.
        return Predicates.negate(this);
    }

    @Override
    public Predicate and(Predicate predicate) {
        return Predicates.and(this, predicate);
    }

    @Override
    public Predicate or(Predicate predicate) {
        return Predicates.or(this, predicate);
    }

    @Override
    public final boolean test(Object obj) {
        // Elements must be RunningStrategyNumber.ResultBeanX.ResultBean; any other type throws
        // ClassCastException during filtering.
        return BotStrategyManager.acceptRunningStrategyNum((RunningStrategyNumber.ResultBeanX.ResultBean) obj);
    }
}
