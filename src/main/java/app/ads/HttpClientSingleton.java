/*
 * Holds one lazily created OkHttpClient. Callers share it through getInstance.
 */
package app.ads;

import okhttp3.OkHttpClient;

public class HttpClientSingleton
{
    public final OkHttpClient httpClient;
    public static HttpClientSingleton instance = null;

    public HttpClientSingleton()
    {
        httpClient = new OkHttpClient();
    }

    /**
     * The first call creates the instance under the class lock, and every later call returns that
     * same object.
     */
    public static HttpClientSingleton getInstance()
    {
        synchronized (HttpClientSingleton.class)
        {
            if (instance == null)
            {
                synchronized (HttpClientSingleton.class)
                {
                    if (instance == null)
                    {
                        instance = new HttpClientSingleton();
                    }
                }
            }
        }

      return instance;
    }

}
