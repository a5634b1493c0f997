/*
 * Carries the next screen type and a screen id together as one data value.
 */
package com.norleto.namastehindi.model

import com.norleto.namastehindi.model.vo.pojo.ScreenType

data class EventBusPractiseMessage(var nextScreenType: ScreenType,
                                   var screenId: String
)
