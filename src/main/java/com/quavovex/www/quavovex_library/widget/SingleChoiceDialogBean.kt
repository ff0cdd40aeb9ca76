package com.quavovex.www.quavovex_library.widget

/**
 * lastChoice is an index into choiceList; tag lets the listener tell which dialog raised the
 * click.
 */
class SingleChoiceDialogBean(var tag: Int, var choiceList: List<String>, var lastChoice: Int)
