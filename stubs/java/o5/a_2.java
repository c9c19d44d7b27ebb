// Stand-in for the Alipay SDK's H5 pay result (the Alipay SDK can't be had here), under the
// obfuscated name that the app's code uses.
package o5;

public class a_2 {
    private final String returnUrl;

    public a_2(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public String getReturnUrl() {
        return returnUrl;
    }
}
