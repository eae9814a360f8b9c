/*
 * Refreshes the session's auth token in the background as a scheduled job. onStartJob runs only
 * when the user is logged in and the session holds a non-empty auth token. It attaches this
 * service to BaseRequest and starts a TokenRefresher with the refresh token. The callback captures
 * the auth token as it was at start, and applies the refreshed login only if the user is still
 * logged in and that token is unchanged. Every callback path calls jobFinished; onStopJob detaches
 * from BaseRequest.
 */
package com.ralnobex.MobileTrading.service

import android.annotation.TargetApi
import android.app.job.JobParameters
import android.app.job.JobService
import android.os.Build
import com.ralnobex.MobileTrading.TSA
import unnamed.BaseRequest
import unnamed.TokenRefresher
import unnamed.LoginResult
import unnamed.StringUtils

@TargetApi(Build.VERSION_CODES.N)
class AuthTokenJobService : JobService()
{
    override fun onStartJob(parameters: JobParameters?): Boolean
    {
        if (!TSA.isLoggedIn)
        {
            // Returning false tells the system there is no pending work, so jobFinished must not
            // be called.
            return false
        }

        val existingAuthToken: String? = TSA.session.authToken

        if (StringUtils.isEmpty(existingAuthToken))
        {
            return false
        }

        BaseRequest.attach(this)

        val loginRequest = TokenRefresher(this)
        loginRequest.start(TSA.session.refreshToken, SessionLoginCallback(parameters, TSA.session.authToken))
        loginRequest.execute()

        // Returning true keeps the job running until the callback calls jobFinished.
        return true
    }

    override fun onStopJob(parameters: JobParameters?): Boolean
    {
        BaseRequest.detach(this)
        // Returning false asks the system not to reschedule the stopped job.
        return false
    }

    /**
     * Holds the job parameters for jobFinished and the auth token seen when the job started.
     */
    inner class SessionLoginCallback(parameters: JobParameters?, token: String?) : TokenRefresher.Callback
    {
        val jobParameters: JobParameters? = parameters
        val authToken: String? = token

        override fun onSuccess(login: LoginResult)
        {
            try
            {
                if (!TSA.isLoggedIn)
                {
                    return
                }
                // ignore the result if the session token changed while the request was running
                if (!isSessionCurrent())
                {
                    return
                }
                TSA.login(login)
            }
            finally
            {
                // The finally block ends the job on every path, including both early returns.
                jobFinished(jobParameters, false)
            }
        }

        public fun isSessionCurrent(): Boolean
        {
            return TSA.session.authToken == authToken
        }

        override fun onError(message: String?)
        {
            jobFinished(jobParameters, false)
        }
    }

}
