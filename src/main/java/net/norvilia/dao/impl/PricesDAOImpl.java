/*
 * Reads the store's current price data from the products and promo_header tables and packs it,
 * stamped with the configured store id, into a Prices or a StorePrices object. Each public method
 * runs one fixed SQL query through a JdbcTemplate built in the constructor and maps every result
 * row to a model object. A row whose columns fail to read is reported through Mailer and is still
 * returned, partly filled. The two methods share no state besides the template and the store
 * information.
 */
package net.norvilia.dao.impl;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import javax.sql.DataSource;

import net.norvilia.Mailer;
import net.norvilia.config.StoreInformation;
import net.norvilia.dao.PricesDAO;
import net.norvilia.model.rest.Prices;
import net.norvilia.model.rest.SendPrice;
import net.norvilia.model.rest.StorePrices;
import net.norvilia.model.rest.SubCat;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Component;

@Component
public class PricesDAOImpl implements PricesDAO {

    private StoreInformation storeInfo;
    private JdbcTemplate jdbcTemplate;
    /**
     * Gives one row per non-null sub_category found among products of categories 001, 002, 004 and
     * 006. The carton price comes from category 001 products and the packet price from categories
     * 002 and 006. Each is pricesell plus 10 percent, minus the summed ctnamount or amount of
     * promotions that run today, are not marked expired and are ACKNOWLEDGED or RECEIVED; with no
     * such promotion IFNULL keeps the plain marked-up price. Example: pricesell 10 with a carton
     * promotion of 2 gives 11 - 2 = 9.00, and without one 11.00. A sub_category with no products
     * in the matching categories gets 0.
     */
    private static final String GET_PRICES = "SELECT p1.sub_category, round(IFNULL(t1.pricesell,0),2) AS ctnprice, round(IFNULL(t2.pricesell,0),2) AS pktprice " +
                                             "FROM products p1 " +
                                             "LEFT JOIN " +
                                             "(SELECT p.sub_category,pricebuy,IFNULL(((pricesell*0.1)+pricesell)-pr.ctnamount,(pricesell*0.1)+pricesell) AS pricesell " +
                                             "FROM products p " +
                                             "LEFT JOIN " +
                                             "(SELECT articlecategory AS subcat,SUM(amount) AS pktamount,SUM(ctnamount) AS ctnamount FROM promo_header pr " +
                                             "WHERE DATE(pr.startdate) <= CURDATE() AND DATE(pr.enddate) >= CURDATE() AND pr.markedexpired=0 AND (remote ='ACKNOWLEDGED' OR remote='RECEIVED') " +
                                             "GROUP BY articlecategory) pr ON p.sub_category=pr.subcat " +
                                             "WHERE p.category='001' AND sub_category IS NOT NULL " +
                                             "GROUP BY p.sub_category) t1 ON t1.sub_category=p1.sub_category " +
                                             "LEFT JOIN " +
                                             "(SELECT p.sub_category,pricebuy,IFNULL(((pricesell*0.1)+pricesell)-pr.pktamount,(pricesell*0.1)+pricesell) AS pricesell " +
                                             "FROM products p " +
                                             "LEFT JOIN " +
                                             "(SELECT articlecategory AS subcat,SUM(amount) AS pktamount,SUM(ctnamount) AS ctnamount FROM promo_header pr " +
                                             "WHERE DATE(pr.startdate) <= CURDATE() AND DATE(pr.enddate) >= CURDATE() AND pr.markedexpired=0 AND (remote ='ACKNOWLEDGED' OR remote='RECEIVED') " +
                                             "GROUP BY articlecategory) pr ON p.sub_category=pr.subcat " +
                                             "WHERE p.category IN ('002','006') AND sub_category IS NOT NULL " +
                                             "GROUP BY p.sub_category) t2 ON t2.sub_category=p1.sub_category " +
                                             "WHERE p1.category IN ('001','002','004','006') AND p1.sub_category IS NOT NULL " +
                                             "GROUP BY p1.sub_category";

    /**
     * Gives one row per cleaned barcode: the code is trimmed and its tab characters removed, and
     * only rows whose raw code is longer than 3 characters are kept. Cost is pricebuy and
     * sell_price is pricesell with the product's tax rate added, both truncated to 2 decimals;
     * pricesell 10 at rate 0.15 gives 11.50. The promotion column holds the summed carton amount
     * for category 001 products and the summed packet amount for every other category, or 0 when
     * no promotion for the sub_category runs today.
     */
    private static final String SQL_SEND_PRICES =
            "SELECT reference, REPLACE(TRIM(a.code), CHAR(9), '') as code, a.name, cost, sell_price, promotion FROM (  " +
                    "SELECT p.reference, p.code, p.name, TRUNCATE((p.pricebuy),2) AS cost,  " +
                    "TRUNCATE((p.pricesell*(1+t.rate)),2) AS sell_price, IFNULL(ctn_amount,0) AS promotion  " +
                    "FROM products p  " +
                    "JOIN taxes t ON t.id=p.taxcat " +
                    "LEFT JOIN (SELECT articlecategory, TRUNCATE(SUM(CTNAMOUNT),2) AS ctn_amount,  " +
                    "TRUNCATE(SUM(AMOUNT),2) AS pkt_amount  " +
                    "FROM promo_header  " +
                    "WHERE (remote=\"ACKNOWLEDGED\" OR remote=\"RECEIVED\")  " +
                    "AND startdate<=CURDATE() AND enddate>=CURDATE() AND markedexpired=0  " +
                    "GROUP BY articlecategory) prm ON prm.articlecategory=p.sub_category  " +
                    "WHERE p.category=\"001\"  " +
                    "UNION  " +
                    "SELECT p.reference, p.code, p.name, TRUNCATE((p.pricebuy),2) AS cost,  " +
                    "TRUNCATE((p.pricesell*(1+t.rate)),2) AS sell_price, IFNULL(pkt_amount,0) AS promotion  " +
                    "FROM products p  " +
                    "JOIN taxes t ON t.id=p.taxcat  " +
                    "LEFT JOIN (SELECT articlecategory, TRUNCATE(SUM(CTNAMOUNT),2) AS ctn_amount,  " +
                    "TRUNCATE(SUM(AMOUNT),2) AS pkt_amount  " +
                    "FROM promo_header  " +
                    "WHERE (remote=\"ACKNOWLEDGED\" OR remote=\"RECEIVED\")  " +
                    "AND startdate<=CURDATE() AND enddate>=CURDATE() AND markedexpired=0  " +
                    "GROUP BY articlecategory) prm ON prm.articlecategory=p.sub_category  " +
                    "WHERE p.category<>\"001\") AS a " +
                    " WHERE LENGTH(a.code) > 3 " +
                    " GROUP BY " +
                    " REPLACE(TRIM(a.code), CHAR(9), '')";

    @Autowired
    public PricesDAOImpl(DataSource dataSource, StoreInformation storeInfo) {
        // Each instance builds its own template over the injected DataSource; storeInfo supplies
        // the store id and the store name used in error mails.
        jdbcTemplate = new JdbcTemplate(dataSource);
        this.storeInfo = storeInfo;
    }

    @Override
    public Prices getPrices() {
        Prices p = new Prices();
        p.setStoreId(storeInfo.getStoreId());
        List<SubCat> subCats = jdbcTemplate.query(GET_PRICES, new RowMapper<SubCat>() {
            @Override
            public SubCat mapRow(ResultSet rs, int rowNum) throws SQLException {
                SubCat s = new SubCat();
                // A failure while reading any column is caught here so one bad row does not abort
                // the whole query. The error is mailed with the store name and the partly filled
                // SubCat, and that SubCat is still added to the list.
                try {
                    s.setCartonPrice(rs.getDouble("ctnprice"));
                    s.setPacketPrice(rs.getDouble("pktprice"));
                    s.setSubcat(rs.getString("sub_category"));
                } catch (Exception e) {
                    new Mailer().logMail("Problem occured while selecting SubCat for store : "+storeInfo.getStoreName()+"    "+s.toString(), e);
                }
                return s;
            }
        });
        p.setSubcats(subCats);

        return p;
    }

    @Override
    public StorePrices getStoreCatalog() {
        StorePrices sp = new StorePrices();
        sp.setStoreId(storeInfo.getStoreId());
        List<SendPrice> sendPrices = jdbcTemplate.query(SQL_SEND_PRICES, new RowMapper<SendPrice>() {
            @Override
            public SendPrice mapRow(ResultSet rs, int rowNum) throws SQLException {
                SendPrice p = new SendPrice();
                // Same pattern as getPrices: a failing column read is mailed and the partly filled
                // SendPrice is still returned, so a bad row still yields an entry in the list.
                try {
                    p.setCost(rs.getDouble("cost"));
                    p.setProductId(rs.getString("reference"));
                    p.setPromotion(rs.getDouble("promotion"));
                    p.setSellPrice(rs.getDouble("sell_price"));
                    p.setBarcode(rs.getString("code"));
                    p.setProductName(rs.getString("name"));
                } catch (Exception e) {
                    new Mailer().logMail("Problem occured while selecting Prices for store : "+storeInfo.getStoreName()+"    "+p.toString(), e);
                }
                return p;
            }
        });
        sp.setPrices(sendPrices);
        return sp;
    }
}
