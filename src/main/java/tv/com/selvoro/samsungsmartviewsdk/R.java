package tv.com.selvoro.samsungsmartviewsdk;

public final class R {
    private R() {
    }
}
