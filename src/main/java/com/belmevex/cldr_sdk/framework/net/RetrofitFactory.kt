package com.belmevex.cldr_sdk.framework.net

import android.content.Context
import cc.ads.GsonConverterFactory
import com.belmevex.cldr_sdk.data.Constant
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/**
 * Builds the SDK's Retrofit for one environment: 1 questions (test), 2 riddles (test), 3 questions,
 * 4 riddles. Each base URL is read through a system property whose default is the placeholder host.
 * Once signed in, every request carries Constant.token.
 */
class RetrofitFactory(context: Context) {

    fun create(env: Int): Retrofit {
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                val request = chain.request().newBuilder()
                // The token is read on every request, not when the client is built, so a token set
                // after sign-in applies at once.
                if (Constant.token.isNotEmpty()) {
                    request.header("Authorization", "Bearer " + Constant.token)
                }
                chain.proceed(request.build())
            }
            .build()
        return Retrofit.Builder()
            .baseUrl(baseUrl(env))
            .client(client)
            .addConverterFactory(GsonConverterFactory.createDefault())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    /**
     * Any env outside 1 to 3 gets the riddles host, so 0 or 5 also gives riddles.
     */
    private fun baseUrl(env: Int): String = when (env) {
        // getProperty returns the default when the property is unset. Retrofit rejects a base URL
        // that does not end in a slash.
        1 -> System.getProperty("cldr.question.test.url", "http://question-test.cldr.example/")
        2 -> System.getProperty("cldr.riddles.test.url", "http://riddles-test.cldr.example/")
        3 -> System.getProperty("cldr.question.url", "http://question.cldr.example/")
        else -> System.getProperty("cldr.riddles.url", "http://riddles.cldr.example/")
    }
}
