/*
 * Carries the sign-up or password-reset form to the server. The two constructors differ only in
 * whether a city code is set, and nothing here checks that password and passwordConfirm match.
 */
package com.weltalor.sender.restapi.dto;

/**
 * Request body for registering and for resetting a password; the reset leaves cityCode null.
 */
public class RegisterDTO {
    private String phonenumber;
    private String smsCode;
    private String passwordConfirm;
    private String password;
    private String cityCode;

    public RegisterDTO(String phonenumber, String smsCode, String passwordConfirm, String password, String cityCode) {
        this.phonenumber = phonenumber;
        this.smsCode = smsCode;
        this.passwordConfirm = passwordConfirm;
        this.password = password;
        this.cityCode = cityCode;
    }

    /**
     * Used for the reset: cityCode is never assigned here, so it stays null.
     */
    public RegisterDTO(String phonenumber, String smsCode, String passwordConfirm, String password) {
        this.phonenumber = phonenumber;
        this.smsCode = smsCode;
        this.passwordConfirm = passwordConfirm;
        this.password = password;
    }
}
