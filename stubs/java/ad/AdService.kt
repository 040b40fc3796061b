/* Stand-in for the ad service: it shows no ad and reports each ad closed at once. */
package ad

import android.app.Activity
import android.view.ViewGroup

object AdService {

    fun show(activity: Activity, container: ViewGroup?, onClose: () -> Unit) = onClose()
}
