/* Stand-in for magicshow, which no registry serves: plain views in place of its GL renderer. */
package com.zero.magicshow.core

import com.zero.magicshow.common.base.MagicBaseView

class MagicEngine {

    class Builder {
        /** A plain view renders itself: the engine holds nothing. */
        fun build(view: MagicBaseView) = MagicEngine()
    }
}
