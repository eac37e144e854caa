/*
 * Shows a Market Data page whose form holds one ParamForm per market. The forms are loaded from a
 * GETMARKETDATALIST reply and cached in a static array shared by all instances of the page. The
 * reply is split on * into records, each record on & into a head and parameter fields, and each of
 * those on ^.
 */
package unnamed;

import MCI.MainCanvas;

public final class MarketListPage
    extends AppController
{

    private static ParamForm markets[] = null;
    
    public final String getTitle()
    {
        return "Market Data";
    }

    /**
     * For a record such as "Name^CODE&a^b^c^d", the head gives ParamForm("Name", "CODE") and each
     * later field gives a Param from its first four ^ parts, so params has fieldElements.length -
     * 1 entries.
     */
    private static void loadMarkets()
    {
        PropertyBag symbolsRequest = Network.createRequest(Network.baseUrl, "GETMARKETDATALIST");
        String symbols = Network.send(symbolsRequest);
        String symbolTokens[] = StringUtil.split(symbols, "*");
        markets = new ParamForm[symbolTokens.length];
        for(int i = 0; i < symbolTokens.length; i++)
        {
            String fieldElements[] = StringUtil.split(symbolTokens[i], "&");
            String nameCode[] = StringUtil.split(fieldElements[0], "^");
            markets[i] = new ParamForm(nameCode[0], nameCode[1]);
            if(fieldElements.length > 1)
            {
                markets[i].params = new Param[fieldElements.length - 1];
                int j = 1;
                do
                {
                    if(j >= fieldElements.length)
                        break;
                    String propElements[] = StringUtil.split(fieldElements[j], "^");
                    markets[i].params[j - 1] = new Param(propElements[0], propElements[1], propElements[2], propElements[3]);
                    j++;
                } while(true);
            }
        }

    }

    public final void buildContent()
    {
        // The cache is rebuilt when it has never been loaded, or when the first form's skin no
        // longer matches MainCanvas.font. A cached empty array is reused as it is.
        if(markets == null)
        {
            loadMarkets();
        } else
        if(markets.length > 0 && markets[0].skin != MainCanvas.font)
            loadMarkets();
        contentPanel = new Panel(false);
        contentPanel.addChild(new TextPanel("Market Data"));
        Panel form = new Panel(true);
        for(int i = 0; i < markets.length; i++)
            form.addChild(markets[i]);

        form.focusFirstEnabled();
        contentPanel.addChild(form);
        contentPanel.focusFirstEnabled();
    }

    public final void addMenuItems(FramedBox menu)
    {
        menu.addChild(new DividerWidget(0xffffa500));
        menu.addChild(new NaviBarPanel());
        menu.addChild(new DividerWidget(0xffffa500));
    }

}
