/*
 * Plain bean for the account server's user info, with one unchecked getter and setter per field.
 * Every field except sex starts as null.
 */
package com.belderix.ap25.openanetwork.bean;

/**
 * The account server's user info. sex: 0 female, 1 male, 2 secret, -1 not set (setUserInfo then
 * leaves it out).
 */
public class UserBean {

    private String avatar;
    private String birthday;
    /**
     * Defaults to -1 rather than 0 so that a bean built without setSex reads as not set, not as
     * female.
     */
    private int sex = -1;
    private String city;
    private String address;
    private String username;
    /**
     * Like the other strings, it stays null until set, so callers must check it before use.
     */
    private String phone;
    private String email;
    private String name;
    private String company;
    private String job;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        // Takes any int without a check; only 0, 1, 2 and -1 carry the meanings listed above.
        this.sex = sex;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }
}
