package com.quavovex.module.trade.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * A small expression tree evaluated in double. Comparison nodes return 1 for true and 0 for false.
 */
public class NumberExpression {

    public static abstract class Expr {
        public abstract double execute();
        /**
         * The default ignores the digit and returns 0; only Const and Div override it.
         */
        public double execute(int digit) {
            return 0;
        }
    }

    public abstract class OpA extends Expr {
        private final Expr mOpA;
        public OpA(Expr opA) {
            this.mOpA = opA;
        }
    }

    public abstract static class OpAB extends Expr {
        public final Expr mOpA;
        public final Expr mOpB;
        public OpAB(Expr opA, Expr opB) {
            this.mOpA = opA;
            this.mOpB = opB;
        }
    }

    public static class Const extends Expr {
        private double mValue;

        public Const(double value) {
            this.mValue = value;
        }

        /**
         * Empty or null becomes 0, and non-numeric text throws NumberFormatException.
         */
        public static Const valuesOf(String value) {
            String val = TextUtils.isEmpty(value) ? "0" : value;
            BigDecimal decimal = new BigDecimal(val);
            return new Const(decimal.doubleValue());
        }

        @Override
        public double execute() {
            return this.mValue;
        }

        @Override
        public double execute(int digit) {
            // setScale without a rounding mode throws ArithmeticException if any digits would be
            // dropped, e.g. 1.25 at scale 1.
            return BigDecimal.valueOf(mValue).setScale(digit).doubleValue();
        }
    }

    public static final class Add extends OpAB {
        public Add(Expr opA, Expr opB) {
            super(opA, opB);
        }

        @Override
        public double execute() {
            return this.mOpA.execute() + this.mOpB.execute();
        }
    }

    public static final class Mul extends OpAB {
        public Mul(Expr opA, Expr opB) {
            super(opA, opB);
        }

        @Override
        public double execute() {
            return this.mOpA.execute() * this.mOpB.execute();
        }
    }


    public static final class Sub extends OpAB {
        public Sub(Expr opA, Expr opB) {
            super(opA, opB);
        }

        @Override
        public double execute() {
            return this.mOpA.execute() - this.mOpB.execute();
        }
    }

    public static final class Div extends OpAB {
        public Div(Expr opA, Expr opB) {
            super(opA, opB);
        }

        @Override
        public double execute() {
            // Exact division throws for non-terminating results such as 1/3, and for a divisor of
            // 0.
            return BigDecimal.valueOf(this.mOpA.execute()).divide(BigDecimal.valueOf(this.mOpB.execute())).doubleValue();
        }

        @Override
        public double execute(int digit) {
            // The quotient is computed exactly before truncating, so 1/3 still throws here.
            return BigDecimal.valueOf(this.mOpA.execute()).divide(BigDecimal.valueOf(this.mOpB.execute())).setScale(digit, RoundingMode.DOWN).doubleValue();
        }
    }

    public static final class Eq extends OpAB {
        public Eq(Expr opA, Expr opB) {
            super(opA, opB);
        }

        @Override
        public double execute() {
            // Exact double equality; values that differ only by rounding compare unequal.
            return this.mOpA.execute() == this.mOpB.execute() ? 1 : 0;
        }
    }

    public static final class Gt extends OpAB {
        public Gt(Expr opA, Expr opB) {
            super(opA, opB);
        }

        @Override
        public double execute() {
            return this.mOpA.execute() > this.mOpB.execute() ? 1 : 0;
        }
    }

    public static final class Ge extends OpAB {
        public Ge(Expr opA, Expr opB) {
            super(opA, opB);
        }

        @Override
        public double execute() {
            return this.mOpA.execute() >= this.mOpB.execute() ? 1 : 0;
        }
    }

    public static final class Le extends OpAB {
        public Le(Expr opA, Expr opB) {
            super(opA, opB);
        }

        @Override
        public double execute() {
            return this.mOpA.execute() <= this.mOpB.execute() ? 1 : 0;
        }
    }

    public static final class Lt extends OpAB {
        public Lt(Expr opA, Expr opB) {
            super(opA, opB);
        }

        @Override
        public double execute() {
            return this.mOpA.execute() < this.mOpB.execute() ? 1 : 0;
        }
    }

}
