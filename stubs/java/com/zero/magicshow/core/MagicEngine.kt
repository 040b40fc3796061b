/* Stand-in for magicshow: plain views for its GL renderer. */
package com.zero.magicshow.core

import com.zero.magicshow.common.base.MagicBaseView

class MagicEngine {

    class Builder {
        fun build(view: MagicBaseView) = MagicEngine()
    }
}
