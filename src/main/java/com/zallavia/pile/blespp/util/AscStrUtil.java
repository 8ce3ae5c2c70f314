/*
 * Converts between Java strings, byte arrays and comma-separated decimal code lists, treating each
 * char as one byte. Char-to-byte casts keep only the low 8 bits. Byte-to-char casts sign-extend,
 * so negative bytes become chars from U+FF80 upward rather than Latin-1 letters.
 */
package com.zallavia.pile.blespp.util;

public class AscStrUtil {
    //字符串-》定长字节数组
    public static byte[] stringToAsciiOfLenth(String stringG, int lanth){
        // The result is always lanth bytes long: a shorter string leaves trailing zero bytes, and
        // a longer one throws ArrayIndexOutOfBoundsException.
        char[] cresult=stringG.toCharArray();
        byte[] bytes=new byte[lanth];
        for (int i=0;i<cresult.length;i++){
            bytes[i]=(byte)cresult[i];
        }
        return bytes;
    }



    /**
     * Round-trips through a decimal list. For example, {65,66,0} becomes "65,66,0" and then "AB"
     * once trim drops the zero char. An empty array throws NumberFormatException because split
     * yields one empty token.
     */
    public static String byteToString(byte[] aa){
        StringBuffer sb = new StringBuffer();
        //byte转字符串
        for(int i=0;i<aa.length;i++){
            if(i!=aa.length-1){
                sb.append(aa[i]);
                sb.append(",");
            }else{
                sb.append(aa[i]);
            }
        }
        StringBuffer sb2 = new StringBuffer();
        String[] chars = sb.toString().trim().split(",");
        for (int i = 0; i < chars.length; i++) {
            sb2.append((char) Integer.parseInt(chars[i]));
        }
        return sb2.toString().trim();
    }




    //字符串转20字节数组
    public static byte[] stringToAscii2(String value)
    {
        // Same padding rule as stringToAsciiOfLenth, with a fixed length of 20.
        char[] chars=value.toCharArray();
        byte[]  b=new byte[20];

        for (int i = 0; i < chars.length; i++) {

            b[i]= (byte) chars[i];


        }
        return  b;
    }

    //字符串转字节数组
    public static byte[] stringToAscii3(String value)
    {
        char[] chars=value.toCharArray();
        byte[]  b=new byte[chars.length];

        for (int i = 0; i < chars.length; i++) {

            b[i]= (byte) chars[i];


        }
        return  b;
    }

    /**
     * Returns the char codes joined by commas; for example, "AB" gives "65,66".
     */
    public static String stringToAscii(String value)
    {

        StringBuffer sbu = new StringBuffer();
        char[] chars = value.toCharArray(); // 将字符串转为字符数组

        for (int i = 0; i < chars.length; i++) {
            if (i != chars.length - 1){
                sbu.append((int) chars[i]).append(",");
            } else {
                sbu.append((int) chars[i]);
            }
        }
        return sbu.toString().trim();
    }

    public static String bytesToStrasc(byte[] aa){
        StringBuffer sb = new StringBuffer();
        for(int i=0;i<aa.length;i++){
            if(i!=aa.length-1){
                sb.append(aa[i]);
                sb.append(",");
            }else{
                sb.append(aa[i]);
            }
        }
        return sb.toString().trim();
    }

    /**
     * Input must be comma-separated decimal integers with no spaces, since parseInt rejects
     * anything else.
     */
    public static String asciiToString(String value)
    {
        StringBuffer sbu = new StringBuffer();
        String[] chars = value.split(",");
        for (int i = 0; i < chars.length; i++) {
            sbu.append((char) Integer.parseInt(chars[i]));
        }
        return sbu.toString().trim();
    }

    public static String ascii2Str(byte[] aa){
        return asciiToString(bytesToStrasc(aa)).trim();
    }

    public static void main(String args[]){
        byte[] aa={86, 51, 46, 49, 48, 65, 32, -48, -95, -80, -26, -79, -66, -70, -59, 58, 48, 48, 50, 0};
        System.out.println(ascii2Str(aa));

    }


}
