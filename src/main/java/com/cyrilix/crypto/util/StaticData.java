/*
 * Holds app-wide settings as static fields: the app server's endpoints, public price API
 * addresses, coin codes, ad switches, chart colors, store and policy links, share text and a
 * built-in currency list. It also builds one shared Retrofit client for chart history. The
 * endpoint strings are final and fixed once the class is loaded. Many other fields are public and
 * not final, so any class can reassign them at runtime, and every later read sees the new value.
 */
package com.cyrilix.crypto.util;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class StaticData {



    /**
     * The app server endpoints share one base path and differ only in their last segment.
     */
    public static final String END_APP_MASTER = "https://appserver.example/android/api/appcode/app/appMaster";
    public static final String END_LOGIN = "https://appserver.example/android/api/appcode/app/login";
    public static final String END_BALANCE = "https://appserver.example/android/api/appcode/app/balance";
    public static final String END_REFER_CODE = "https://appserver.example/android/api/appcode/app/referCode";

    public static final String END_PAYMENT_LIST = "https://appserver.example/android/api/appcode/app/allPayment";
    public static final String END_OFFERLIST = "https://appserver.example/android/api/appcode/app/offerList";

    public static final String END_USER_VISIT_OFFER = "https://appserver.example/android/api/appcode/app/userVisitOffer";
    public static final String END_WITHDRAW = "https://appserver.example/android/api/appcode/app/withdraw";
    /**
     * Same base as the endpoints above, but ending in a slash so a segment can be appended to it.
     */
    public static final String MainApi = "https://appserver.example/android/api/appcode/app/";



    /**
     * These two exchange-rate requests differ only in the currency query parameter, which sets the
     * base currency of the returned rates.
     */
    public static final String getDataForUSD = "https://api.coinbase.com/v2/exchange-rates?currency=USD";
    public static final String getDataForBTC = "https://api.coinbase.com/v2/exchange-rates?currency=BTC";
    /**
     * Ticker addresses end with a coin name and a trailing slash.
     */
    public static final String dataLoad = "https://api.coinmarketcap.com/v1/ticker/game/";
    public static final String CoinMarketBTC = "https://api.coinmarketcap.com/v1/ticker/Bitcoin/";


    /**
     * Also the Retrofit base URL in getClient, and Retrofit rejects a base URL that does not end
     * in "/", so keep the trailing slash.
     */
    public static final String CHART_HISTORY = "http://www.coincap.io/history/";





    public static String Coin_Code="PRE";
    public static String BTC_Code="BTC";
    /**
     * END_CONTACT_US reads this value once, when the class is loaded, so reassigning APP_CODE
     * later does not change that address.
     */
    public static String APP_CODE="PRE";
    // Initialized after APP_CODE so the id is already set
    public static final String END_CONTACT_US = "https://appserver.example/android/home/contact?id="+StaticData.APP_CODE;
    public static int TIMER=50000;

    public static String FullScreen_ADS_ID = "##";
    public static String BANNER_ADS_ID = "##";
    public static boolean FB_BANNER_VISIBLE=false;

    /**
     * StartupAds checks this first, so while it is false both of its methods return without
     * showing anything.
     */
    public static boolean START_APP_ADS =false;
    public static String START_APP_ID="YOUR_START_APP_ID";


    public static boolean isAddShow=false;
    public static boolean isAddShowBanner=false;
    /**
     * Plain int colors, written as literals in the packed form Android color APIs take.
     */
    public static int CHART_LINE_COLOR=0xff254864;
    public static int CHART_Vertical_LINE_COLOR=0xfff7f52d;



    public static String ACCOUNT_URL="https://play.google.com/store/apps/developer?id=ExampleDeveloper";
    /**
     * Ends with an empty id= parameter, so it serves as a prefix with an id appended.
     */
    public static String APPURL="https://play.google.com/store/apps/details?id=";



    /**
     * Ends in two line breaks, so anything appended, such as a link, starts after a blank line.
     */
    public static String SHARE_MSG = "Hey, If you want to improve your business with crypto currency download our apps to track your coin daily and earn unlimited coin!\n\n " +
            "invite friends and earn both unlimited coins \n\n";

    public static String POLICY_URL="https://policy.example/policy/";


    public static  String response="[{\"short\":\"AED\",\"long\":\"United Arab Emirates Dirham\"},{\"short\":\"AFN\",\"long\":\"Afghan Afghani\"},{\"short\":\"ALL\",\"long\":\"Albanian Lek\"},{\"short\":\"AMD\",\"long\":\"Armenian Dram\"},{\"short\":\"ANG\",\"long\":\"Netherlands Antillean Guilder\"},{\"short\":\"AOA\",\"long\":\"Angolan Kwanza\"},{\"short\":\"ARS\",\"long\":\"Argentine Peso\"},{\"short\":\"AUD\",\"long\":\"Australian Dollar\"},{\"short\":\"AWG\",\"long\":\"Aruban Florin\"},{\"short\":\"AZN\",\"long\":\"Azerbaijani Manat\"},{\"short\":\"BAM\",\"long\":\"Bosnia-Herzegovina Convertible Mark\"},{\"short\":\"BBD\",\"long\":\"Barbadian Dollar\"},{\"short\":\"BDT\",\"long\":\"Bangladeshi Taka\"},{\"short\":\"BGN\",\"long\":\"Bulgarian Lev\"},{\"short\":\"BHD\",\"long\":\"Bahraini Dinar\"},{\"short\":\"BIF\",\"long\":\"Burundian Franc\"},{\"short\":\"BMD\",\"long\":\"Bermudan Dollar\"},{\"short\":\"BND\",\"long\":\"Brunei Dollar\"},{\"short\":\"BOB\",\"long\":\"Bolivian Boliviano\"},{\"short\":\"BRL\",\"long\":\"Brazilian Real\"},{\"short\":\"BSD\",\"long\":\"Bahamian Dollar\"},{\"short\":\"BTC\",\"long\":\"Bitcoin\"},{\"short\":\"BTN\",\"long\":\"Bhutanese Ngultrum\"},{\"short\":\"BWP\",\"long\":\"Botswanan Pula\"},{\"short\":\"BYN\",\"long\":\"New Belarusian Ruble\"},{\"short\":\"BYR\",\"long\":\"Belarusian Ruble\"},{\"short\":\"BZD\",\"long\":\"Belize Dollar\"},{\"short\":\"CAD\",\"long\":\"Canadian Dollar\"},{\"short\":\"CDF\",\"long\":\"Congolese Franc\"},{\"short\":\"CHF\",\"long\":\"Swiss Franc\"},{\"short\":\"CLF\",\"long\":\"Chilean Unit of Account (UF)\"},{\"short\":\"CLP\",\"long\":\"Chilean Peso\"},{\"short\":\"CNY\",\"long\":\"Chinese Yuan\"},{\"short\":\"COP\",\"long\":\"Colombian Peso\"},{\"short\":\"CRC\",\"long\":\"Costa Rican Col\\u00f3n\"},{\"short\":\"CUC\",\"long\":\"Cuban Convertible Peso\"},{\"short\":\"CVE\",\"long\":\"Cape Verdean Escudo\"},{\"short\":\"CZK\",\"long\":\"Czech Republic Koruna\"},{\"short\":\"DJF\",\"long\":\"Djiboutian Franc\"},{\"short\":\"DKK\",\"long\":\"Danish Krone\"},{\"short\":\"DOP\",\"long\":\"Dominican Peso\"},{\"short\":\"DZD\",\"long\":\"Algerian Dinar\"},{\"short\":\"EGP\",\"long\":\"Egyptian Pound\"},{\"short\":\"ERN\",\"long\":\"Eritrean Nakfa\"},{\"short\":\"ETB\",\"long\":\"Ethiopian Birr\"},{\"short\":\"EUR\",\"long\":\"Euro\"},{\"short\":\"FJD\",\"long\":\"Fijian Dollar\"},{\"short\":\"FKP\",\"long\":\"Falkland Islands Pound\"},{\"short\":\"GBP\",\"long\":\"British Pound Sterling\"},{\"short\":\"GEL\",\"long\":\"Georgian Lari\"},{\"short\":\"GGP\",\"long\":\"Guernsey Pound\"},{\"short\":\"GHS\",\"long\":\"Ghanaian Cedi\"},{\"short\":\"GIP\",\"long\":\"Gibraltar Pound\"},{\"short\":\"GMD\",\"long\":\"Gambian Dalasi\"},{\"short\":\"GNF\",\"long\":\"Guinean Franc\"},{\"short\":\"GTQ\",\"long\":\"Guatemalan Quetzal\"},{\"short\":\"GYD\",\"long\":\"Guyanaese Dollar\"},{\"short\":\"HKD\",\"long\":\"Hong Kong Dollar\"},{\"short\":\"HNL\",\"long\":\"Honduran Lempira\"},{\"short\":\"HRK\",\"long\":\"Croatian Kuna\"},{\"short\":\"HTG\",\"long\":\"Haitian Gourde\"},{\"short\":\"HUF\",\"long\":\"Hungarian Forint\"},{\"short\":\"IDR\",\"long\":\"Indonesian Rupiah\"},{\"short\":\"ILS\",\"long\":\"Israeli New Sheqel\"},{\"short\":\"IMP\",\"long\":\"Manx pound\"},{\"short\":\"INR\",\"long\":\"Indian Rupee\"},{\"short\":\"IQD\",\"long\":\"Iraqi Dinar\"},{\"short\":\"ISK\",\"long\":\"Icelandic Kr\\u00f3na\"},{\"short\":\"JEP\",\"long\":\"Jersey Pound\"},{\"short\":\"JMD\",\"long\":\"Jamaican Dollar\"},{\"short\":\"JOD\",\"long\":\"Jordanian Dinar\"},{\"short\":\"JPY\",\"long\":\"Japanese Yen\"},{\"short\":\"KES\",\"long\":\"Kenyan Shilling\"},{\"short\":\"KGS\",\"long\":\"Kyrgystani Som\"},{\"short\":\"KHR\",\"long\":\"Cambodian Riel\"},{\"short\":\"KMF\",\"long\":\"Comorian Franc\"},{\"short\":\"KRW\",\"long\":\"South Korean Won\"},{\"short\":\"KWD\",\"long\":\"Kuwaiti Dinar\"},{\"short\":\"KYD\",\"long\":\"Cayman Islands Dollar\"},{\"short\":\"KZT\",\"long\":\"Kazakhstani Tenge\"},{\"short\":\"LAK\",\"long\":\"Laotian Kip\"},{\"short\":\"LBP\",\"long\":\"Lebanese Pound\"},{\"short\":\"LKR\",\"long\":\"Sri Lankan Rupee\"},{\"short\":\"LRD\",\"long\":\"Liberian Dollar\"},{\"short\":\"LSL\",\"long\":\"Lesotho Loti\"},{\"short\":\"LTL\",\"long\":\"Lithuanian Litas\"},{\"short\":\"LVL\",\"long\":\"Latvian Lats\"},{\"short\":\"LYD\",\"long\":\"Libyan Dinar\"},{\"short\":\"MAD\",\"long\":\"Moroccan Dirham\"},{\"short\":\"MDL\",\"long\":\"Moldovan Leu\"},{\"short\":\"MGA\",\"long\":\"Malagasy Ariary\"},{\"short\":\"MKD\",\"long\":\"Macedonian Denar\"},{\"short\":\"MMK\",\"long\":\"Myanma Kyat\"},{\"short\":\"MNT\",\"long\":\"Mongolian Tugrik\"},{\"short\":\"MOP\",\"long\":\"Macanese Pataca\"},{\"short\":\"MRO\",\"long\":\"Mauritanian Ouguiya\"},{\"short\":\"MUR\",\"long\":\"Mauritian Rupee\"},{\"short\":\"MVR\",\"long\":\"Maldivian Rufiyaa\"},{\"short\":\"MWK\",\"long\":\"Malawian Kwacha\"},{\"short\":\"MXN\",\"long\":\"Mexican Peso\"},{\"short\":\"MYR\",\"long\":\"Malaysian Ringgit\"},{\"short\":\"MZN\",\"long\":\"Mozambican Metical\"},{\"short\":\"NAD\",\"long\":\"Namibian Dollar\"},{\"short\":\"NGN\",\"long\":\"Nigerian Naira\"},{\"short\":\"NIO\",\"long\":\"Nicaraguan C\\u00f3rdoba\"},{\"short\":\"NOK\",\"long\":\"Norwegian Krone\"},{\"short\":\"NPR\",\"long\":\"Nepalese Rupee\"},{\"short\":\"NZD\",\"long\":\"New Zealand Dollar\"},{\"short\":\"OMR\",\"long\":\"Omani Rial\"},{\"short\":\"PAB\",\"long\":\"Panamanian Balboa\"},{\"short\":\"PEN\",\"long\":\"Peruvian Nuevo Sol\"},{\"short\":\"PGK\",\"long\":\"Papua New Guinean Kina\"},{\"short\":\"PHP\",\"long\":\"Philippine Peso\"},{\"short\":\"PKR\",\"long\":\"Pakistani Rupee\"},{\"short\":\"PLN\",\"long\":\"Polish Zloty\"},{\"short\":\"PYG\",\"long\":\"Paraguayan Guarani\"},{\"short\":\"QAR\",\"long\":\"Qatari Rial\"},{\"short\":\"RON\",\"long\":\"Romanian Leu\"},{\"short\":\"RSD\",\"long\":\"Serbian Dinar\"},{\"short\":\"RUB\",\"long\":\"Russian Ruble\"},{\"short\":\"RWF\",\"long\":\"Rwandan Franc\"},{\"short\":\"SAR\",\"long\":\"Saudi Riyal\"},{\"short\":\"SBD\",\"long\":\"Solomon Islands Dollar\"},{\"short\":\"SCR\",\"long\":\"Seychellois Rupee\"},{\"short\":\"SEK\",\"long\":\"Swedish Krona\"},{\"short\":\"SGD\",\"long\":\"Singapore Dollar\"},{\"short\":\"SHP\",\"long\":\"Saint Helena Pound\"},{\"short\":\"SLL\",\"long\":\"Sierra Leonean Leone\"},{\"short\":\"SOS\",\"long\":\"Somali Shilling\"},{\"short\":\"SRD\",\"long\":\"Surinamese Dollar\"},{\"short\":\"STD\",\"long\":\"S\\u00e3o Tom\\u00e9 and Pr\\u00edncipe Dobra\"},{\"short\":\"SVC\",\"long\":\"Salvadoran Col\\u00f3n\"},{\"short\":\"SZL\",\"long\":\"Swazi Lilangeni\"},{\"short\":\"THB\",\"long\":\"Thai Baht\"},{\"short\":\"TJS\",\"long\":\"Tajikistani Somoni\"},{\"short\":\"TMT\",\"long\":\"Turkmenistani Manat\"},{\"short\":\"TND\",\"long\":\"Tunisian Dinar\"},{\"short\":\"TOP\",\"long\":\"Tongan Pa\\u02bbanga\"},{\"short\":\"TRY\",\"long\":\"Turkish Lira\"},{\"short\":\"TTD\",\"long\":\"Trinidad and Tobago Dollar\"},{\"short\":\"TWD\",\"long\":\"New Taiwan Dollar\"},{\"short\":\"TZS\",\"long\":\"Tanzanian Shilling\"},{\"short\":\"UAH\",\"long\":\"Ukrainian Hryvnia\"},{\"short\":\"UGX\",\"long\":\"Ugandan Shilling\"},{\"short\":\"USD\",\"long\":\"United States Dollar\"},{\"short\":\"UYU\",\"long\":\"Uruguayan Peso\"},{\"short\":\"UZS\",\"long\":\"Uzbekistan Som\"},{\"short\":\"VEF\",\"long\":\"Venezuelan Bol\\u00edvar Fuerte\"},{\"short\":\"VND\",\"long\":\"Vietnamese Dong\"},{\"short\":\"VUV\",\"long\":\"Vanuatu Vatu\"},{\"short\":\"WST\",\"long\":\"Samoan Tala\"},{\"short\":\"XAF\",\"long\":\"CFA Franc BEAC\"},{\"short\":\"XAG\",\"long\":\"Silver (troy ounce)\"},{\"short\":\"XAU\",\"long\":\"Gold (troy ounce)\"},{\"short\":\"XCD\",\"long\":\"East Caribbean Dollar\"},{\"short\":\"XDR\",\"long\":\"Special Drawing Rights\"},{\"short\":\"XOF\",\"long\":\"CFA Franc BCEAO\"},{\"short\":\"XPF\",\"long\":\"CFP Franc\"},{\"short\":\"YER\",\"long\":\"Yemeni Rial\"},{\"short\":\"ZAR\",\"long\":\"South African Rand\"},{\"short\":\"ZMK\",\"long\":\"Zambian Kwacha (pre-2013)\"},{\"short\":\"ZMW\",\"long\":\"Zambian Kwacha\"},{\"short\":\"ZWL\",\"long\":\"Zimbabwean Dollar\"}]";


    /**
     * Stays null until the first getClient call, then holds the client every later call returns.
     */
    private static Retrofit retrofit = null;

    /**
     * Builds the Retrofit instance on first use and returns that same instance afterwards.
     * Requests declared with relative paths resolve against CHART_HISTORY, and their JSON bodies
     * are converted with Gson.
     */
    public static Retrofit getClient() {

        if (retrofit == null) {
            // Connecting, sending and reading each allow 40 seconds; a slower request fails with a
            // timeout error.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(40, TimeUnit.SECONDS)
                    .writeTimeout(40, TimeUnit.SECONDS) // write timeout
                    .readTimeout(40, TimeUnit.SECONDS)
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(CHART_HISTORY)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build();
        }
        return retrofit;
    }


}
