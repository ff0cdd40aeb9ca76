package com.quavovex.www.quavovex_library.model

data class BotCTABean(
					  var description: String = "",
					  var exchanges :List<String> = listOf(),
					  var relay_id :Int = 0,
					  var name :String = "",
					  var pairs :ArrayList<String> = arrayListOf(),
					  var params : ArrayList<CTAParam> = arrayListOf() ,
					  var updatedAt:String = "",
					  var icon_url:String = "",
					  var st_type :Int = 0 ,
					  var status:Int = 1 ,
					  var title:String = "" ,
					  var group_id:Int = 0 ,
					  var quant_type:Int = 0 ){

	/**
	 * st_type is a bit set; bit 0x01 is tested on its own, so 3 sets both this flag and the
	 * contract flag.
	 */
	fun hasTokenFlag() = (st_type and 0x01) != 0

	/**
	 * Bit 0x02 is read independently of 0x01, so st_type 2 gives true here and false for
	 * hasTokenFlag.
	 */
	fun hasContractFlag() = (st_type and 0x02) != 0

}
