/*
 * Runs a prepared Apache HttpClient request on a new DefaultHttpClient and returns the outcome as
 * a string. For status 200 it returns the body lines read as UTF-8 and joined without separators.
 * For any other status it returns the status line's reason phrase. If an IOException is thrown it
 * returns null.
 */
package com.welnotor.islamichub;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;

public class HttpUtil {

    public HttpUtil() {
    }

    public String getHttpResponse(HttpRequestBase httpRequestBase) {

        // this method returns a string with the corresponding response, given a
        // request; null if the request fails.

        String result = null;

        try {

            // A new client is created for each call, so no connections or cookies carry over
            // between requests.
            HttpClient httpClient = new DefaultHttpClient(new BasicHttpParams());

            HttpResponse response = httpClient.execute(httpRequestBase);

            int statusCode = response.getStatusLine().getStatusCode();

            String reason = response.getStatusLine().getReasonPhrase();

            StringBuilder stringBuilder = new StringBuilder();

            // 200 OK

            if (statusCode == 200) {

                HttpEntity entity = response.getEntity();

                InputStream inputStream = entity.getContent();

                BufferedReader bufferedReader = new BufferedReader(

                        new InputStreamReader(inputStream, "UTF-8"), 8);

                String line = null;

                while ((line = bufferedReader.readLine()) != null) {

                    // readLine drops the line terminators, so a body of "a\nb" comes back as "ab".
                    stringBuilder.append(line);

                }

                bufferedReader.close();

            } else {

                // A non-200 reply is not signalled as an error: the caller gets only the reason
                // phrase, for example Not Found for a 404.
                stringBuilder.append(reason);

            }

            result = stringBuilder.toString();

            httpClient.getConnectionManager().shutdown();

        } catch (IOException e) {
        }

        // Null only when an IOException, including ClientProtocolException, escapes the request or
        // the read; otherwise a string is always returned.
        return result;

    }
}
