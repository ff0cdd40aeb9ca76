package com.quavovex.module.trade.contract.util;

import java.math.BigDecimal;

/**  
* Description:  高精度计算类
*/
public class ArithUtil{

	//默认除法运算精度
    public static final int DEF_DIV_SCALE = 10;
    
    public static final int DIV_SCALE_2 = 2;
    
    public static final int DIV_SCALE_4 = 4;

    //这个类不能实例化
    private ArithUtil(){
    }
    
    /**
     * 提供精确的加法运算。
     * @param v1 被加数
     * @param v2 加数
     * @return 两个参数的和
     */
    public static double add(String v1, String v2){     
        BigDecimal b1 = new BigDecimal(v1);     
        BigDecimal b2 = new BigDecimal(v2);     
        return b1.add(b2).doubleValue();     
    } 
    /**
     * 提供精确的乘法运算。
     * @param v1 被乘数
     * @param v2 乘数
     * @return 两个参数的积
     */
    public static double mul(String v1, String v2){   
        return multiply(v1,v2).doubleValue();
    }

	public static BigDecimal multiply(String v1, String v2) {
		BigDecimal b1 = new BigDecimal(v1);     
        BigDecimal b2 = new BigDecimal(v2);     
        return b1.multiply(b2); 
	}
    /**
     * 提供精确的减法运算。
     * @param v1 被减数
     * @param v2 减数
     * @return 两个参数的差
     */
    public static double sub(String v1, String v2){     
        BigDecimal b1 = new BigDecimal(v1);     
        BigDecimal b2 = new BigDecimal(v2);     
        return b1.subtract(b2).doubleValue();     
    } 
    
    /**
	 * 张数 = (保证金余额 / (槓桿*重量)) / ((1/开仓价格)+0.00075)
	 */
	public static int getBullCanNumBuy(String balance, String mul, String amount , String buyPrice){
		try {
			BigDecimal bigDecimal = new BigDecimal(balance);
			// Every division rounds down at scale 10, so the result can only undercount contracts,
			// never overcount.
			BigDecimal b1 = bigDecimal.divide( new BigDecimal(mul), DEF_DIV_SCALE, BigDecimal.ROUND_DOWN);
			BigDecimal b2 = b1.divide( new BigDecimal(amount), DEF_DIV_SCALE, BigDecimal.ROUND_DOWN);

			BigDecimal bigDecimal1 = new BigDecimal(buyPrice);
			// Built from a double, so the value carries binary noise in its later digits rather
			// than being exactly 0.00075.
			BigDecimal bigDecimal2 = new BigDecimal(0.000750000006519258);

			// A zero price would make 1/price throw, so it is treated as 1 plus the fee; example:
			// price 0 gives divisor 1.00075.
			BigDecimal b3 = bigDecimal1.compareTo(new BigDecimal(0)) == 0 ? bigDecimal2.add(new BigDecimal(1)) : new BigDecimal(1).divide( bigDecimal1, DEF_DIV_SCALE, BigDecimal.ROUND_DOWN).add(bigDecimal2);
			BigDecimal b4 = b2.divide(b3, DEF_DIV_SCALE, BigDecimal.ROUND_DOWN);

			// intValue truncates toward zero; example: 12.9 contracts becomes 12.
			return b4.intValue();
		} catch (Exception e) {
			// Any unparsable input or zero leverage or amount yields 0 contracts instead of an
			// exception.
			return 0;
		}
	}
    
    /**
     * 提供（相对）精确的除法运算。当发生除不尽的情况时，由scale参数指定精度，以后的数字四舍五入。
     * @param v1 被除数
     * @param v2 除数
     * @param scale 表示表示需要精确到小数点以后几位。
     * @return 两个参数的商
     */
    public static double div(String v1, String v2, int scale){
        if(scale < 0){
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        // Division by zero returns 0 rather than throwing, so callers cannot tell it apart from a
        // true zero quotient.
        if(b2.compareTo(new BigDecimal(0)) == 0) {
            return 0;
        }
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    } 

    /**
     * 提供（相对）精确的除法运算。当发生除不尽的情况时，由scale参数指定精度，以后的数字四舍五入。
     * @param v1 被除数
     * @param v2 除数
     * @return 两个参数的商
     */
    public static double div(String v1, String v2){
        return div(v1,v2,DEF_DIV_SCALE);
    }

}
