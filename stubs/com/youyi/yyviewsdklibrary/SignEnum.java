// Stand-in for com.youyi.yyviewsdklibrary (YY view SDK): signature keys (written for this project from its call sites).
package com.youyi.yyviewsdklibrary;

public enum SignEnum {
    // The expected signing certificate (SHA-256, hex) is not known here, so it stays empty and the check refuses.
    telvalix("");

    final String certSha256;

    SignEnum(String certSha256) {
        this.certSha256 = certSha256;
    }
}
