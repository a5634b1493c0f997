/*
 * Carries the next screen type, coins earned and whether the answer was right; @JvmOverloads also
 * gives Java callers a constructor without explaination.
 */
package com.norleto.namastehindi.model

import com.norleto.namastehindi.model.vo.pojo.ScreenType

data class EventBusScreenMessage @JvmOverloads constructor(var nextScreenType: ScreenType,
                                 var coinEarned:Int,
                                 var isAnswerCorrect:Boolean, var explaination:String="")
