/*
 * Fills the privacy dialog's text view with agreement text fetched from the server. The JSON reply
 * is parsed into a PrivateModel and rendered as HTML, while errors and failures are only logged.
 */
package app.callbacks

import android.text.Html
import android.util.Log
import app.network.ApiClient
import app.util.GsonUtil
import com.alvobex.overseas.game.module.activity.PrivacyActivityDialog
import com.alvobex.overseas.game.module.entity.PrivateModel
import java.io.IOException

class ProtocolCallback(
    private val dialog: PrivacyActivityDialog
) : ApiClient.ResultCallback {

    override fun onSuccess(result: String?) {
        Log.e("getProtocol", "" + result)
        val agreementInitModel = GsonUtil.fromJson(result, PrivateModel::class.java)
        // Any status code other than 1 leaves the text view unchanged. Dialog type 1 shows the
        // private agreement, and every other type shows the user agreement.
        if (agreementInitModel.getStatus_code() == 1) {
            if (dialog.type == 1) {
                dialog.contentView.setText(Html.fromHtml(agreementInitModel.getData().getPrivate_agreement()))
            } else {
                dialog.contentView.setText(Html.fromHtml(agreementInitModel.getData().getUser_agreement()))
            }
        }
    }

    override fun onError(request: String, e: IOException?) {
        Log.e("getProtocol", request)
    }

    override fun onFailure(msg: String, data: String?) {
        Log.e("getProtocol", msg)
    }
}
