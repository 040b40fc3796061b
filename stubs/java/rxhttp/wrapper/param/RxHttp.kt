/* Stand-in for RxHttp: a form POST through OkHttp, the JSON read by Gson. */
package rxhttp.wrapper.param

import com.google.gson.Gson
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

class RxHttp private constructor(private val url: String) {

    private val form = FormBody.Builder()

    fun add(key: String, value: Any?) = apply { form.add(key, value.toString()) }

    fun <T : Any> asClass(type: Class<T>): Observable<T> = Observable.fromCallable {
        val request = Request.Builder().url(HttpUrl.get(baseUrl).resolve(url)!!).post(form.build()).build()
        OkHttpClient().newCall(request).execute().use { Gson().fromJson(it.body()!!.charStream(), type) }
    }.subscribeOn(Schedulers.io())

    companion object {
        /** The app's server: this machine unless -Drxhttp.baseUrl names another. */
        @JvmField
        var baseUrl: String = System.getProperty("rxhttp.baseUrl", "http://127.0.0.1:8080/")

        @JvmStatic
        fun postForm(url: String) = RxHttp(url)
    }
}
