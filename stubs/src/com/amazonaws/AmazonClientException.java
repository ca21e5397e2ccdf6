// Stand-in for the AWS SDK's client-side failure (com.amazonaws.AmazonClientException), which no
// registry serves here.
package com.amazonaws;

public class AmazonClientException extends RuntimeException {

    public AmazonClientException(String message) {
        super(message);
    }

    public AmazonClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
