/*
 * Reads a reply whose payload sits under result rather than data, holding return_semih and an
 * admin address with contact, mobile and address text. Inside this class the nested ResultBean
 * shadows the package's top-level ResultBean, so the simple name here means the nested type.
 */
package com.valvavan.nybtc.vo;

public class OrderShipGoodsBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String return_semih;
        private AdminAddressBean admin_address;

        public String getReturn_semih() {
            return return_semih;
        }

        public AdminAddressBean getAdmin_address() {
            return admin_address;
        }

        public static class AdminAddressBean {

            private String contact;
            private String mobile;
            private String address_info;

            public String getContact() {
                return contact;
            }

            public String getMobile() {
                return mobile;
            }

            public String getAddress_info() {
                return address_info;
            }
        }
    }
}
