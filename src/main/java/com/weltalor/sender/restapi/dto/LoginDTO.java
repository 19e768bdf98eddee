/*
 * Login request body holding the phone number and password exactly as given, fixed at
 * construction.
 */
package com.weltalor.sender.restapi.dto;

/**
 * Request body of the login.
 */
public class LoginDTO {
    private String phonenumber;
    private String password;

    public LoginDTO(String phonenumber, String password) {
        this.phonenumber = phonenumber;
        this.password = password;
    }
}
