/*
 * Builds a share table panel from one delimited string: an optional title after "@#@", a main grid
 * with an optional header row, and an optional two-column second grid. The data is split four
 * levels deep, by '*', '&', '|' and '^', into sections, rows, cells and the parts of a cell. A
 * cell's second part is a command that sets links, editing, icons and colors, and its third part a
 * color number; header names containing '_' mark columns whose sign picks an up or down icon.
 */
package unnamed;

public final class ShareTable extends Panel {
    private String rowSeparator="*";
    private String columnSeparator="&";
    private String cellSeparator="|";
    private String valueSeparator="^";
    
    private boolean hasHeaders=false;
    private boolean hasSecondTable=false;
    
    public int rowCount;
    private int columnCount;
    
    public TableView grid;
    public TableView secondGrid;
    public TextPanel title;
    
    private static PixelBuffer upIcon=PixelBuffer.loadResource("/img/up.png");
    private static  PixelBuffer downIcon=PixelBuffer.loadResource("/img/down.png");
    
    public ShareTable(String data) {
        super(true);
        
        // "table@#@Top shares" gives data "table" and the title "Top shares"; text after a second
        // "@#@" is ignored.
        if(data.indexOf("@#@")!=-1) {
            String[] parts=StringUtil.split(data, "@#@");
            data=parts[0];
            title = new TextPanel(parts[1]);
            title.textItem.textColor=0xFFFF0000;
            addChild(title);
        }
        
        dirty=false;
        
        // Empty table data leaves only the title, with grid and secondGrid null.
        if(data.equals("")) {
            return;
        }

        
        // Section 0 is the main table, section 1 its header row and section 2 the second table;
        // further sections are ignored. For "A|B&C|D*Name|Chg_", section 0 has rows "A|B" and
        // "C|D".
        String[] rows=StringUtil.split(data, rowSeparator);
        
        if(rows.length>1) {
            hasHeaders=true;
        }
        
        if(rows.length>2) {
            hasSecondTable=true;
        }
        
        String[][] cols = new String[rows.length][];
        String[][][] cells = new String[rows.length][][];
        // value[s][r][c] holds the '^' parts of one cell: text, then command, then color, as in
        // "BHP^Share^0".
        String[][][][] value = new String[rows.length][][][];
        
        
        for(int a=0;a<rows.length;a++) {
            cols[a]=StringUtil.split(rows[a], columnSeparator);
            cells[a]=new String[cols[a].length][];
            value[a]=new String[cols[a].length][][];
            
            for(int b=0;b<cols[a].length;b++) {
                cells[a][b]=StringUtil.split(cols[a][b], cellSeparator);
                value[a][b]=new String[cells[a][b].length][];
                
                for(int c=0;c<cells[a][b].length;c++) {
                    value[a][b][c]=StringUtil.split(cells[a][b][c], valueSeparator);
                }
            }
        }
        
        // The column count comes from the first row only; a later row with fewer cells throws
        // while content is filled.
        columnCount=cells[0][0].length;
        this.rowCount=cells[0].length;
        
        String[][] headers = null;
        
        if(hasHeaders) {
            headers = new String[1][columnCount];
        }
        
        String[][] content=new String[(this.rowCount)][columnCount];
        
        for(int a=0;a<this.rowCount;a++) {
            for(int b=0;b<columnCount;b++) {
                content[a][b]=value[0][a][b][0];
            }
        }
        
        boolean[] signedColumn=new boolean[columnCount];
        
        if(hasHeaders) {
            for(int n=0;n<columnCount;n++) {
                // Headers come from the first row of section 1; with "Name|Chg_", column 1 is
                // signed and its header becomes "Chg". The last character is cut whatever it is,
                // so "Ch_g" becomes "Ch_".
                headers[0][n]=value[1][0][n][0];
                
                if(headers[0][n].indexOf("_")>=0) {
                    signedColumn[n]=true;
                    headers[0][n]=headers[0][n].substring(0, headers[0][n].length()-1);
                }
                else {
                    signedColumn[n]=false;
                }
            }
        }
        
        grid=new StockActionMenu(headers, null, null, content);
        
        for(int a=0;a<this.rowCount;a++) {
            for(int b=0;b<columnCount;b++) {
                if(value[0][a][b].length>1) {
                    grid.cells[a][b].detail=value[0][a][b][1];
                    
                    // The command may carry an argument after ','; only Index reads it, as its
                    // link target, as in "Index,ALL".
                    String[] command=StringUtil.split(value[0][a][b][1], ",");
                    
                    // A nonzero color gets its top byte forced to 0x30, so 123456 (0x1E240)
                    // becomes 0x3001E240, while 0 gives 0xFFFFFFFF. A color that is not a number
                    // throws out of the constructor. Share, Index, NumUp, NumDown and EditAlert
                    // then replace this color.
                    if(value[0][a][b].length>2) {
                        grid.cells[a][b].color=Integer.parseInt(value[0][a][b][2]);

                        if(grid.cells[a][b].color!=0) {
                            grid.cells[a][b].color|=0xFF000000;
                            grid.cells[a][b].color&=0x30FFFFFF;
                        }
                        else {
                            grid.cells[a][b].color=0xFFFFFFFF;
                        }
                    }
                    
                    // Share and EditAlert link the cell to its own label; EditAlert also makes it
                    // editable.
                    if(command[0].equals("Share")) {
                        grid.cells[a][b].shareable=true;
                        grid.cells[a][b].indexed=true;
                        grid.cells[a][b].linkTarget=grid.cells[a][b].label;
                        grid.cells[a][b].color=0xFF00D0FF;
                    }
                    
                    if(command[0].equals("Index")) {
                        grid.cells[a][b].indexed=true;
                        grid.cells[a][b].linkTarget=command[1];
                        grid.cells[a][b].color=0xFF00D0FF;
                    }
                    
                    if(command[0].equals("NumUp")) {
                        grid.cells[a][b].color=0x00008000;
                        grid.cells[a][b].icon=upIcon;
                    }
                    
                    if(command[0].equals("NumDown")) {
                        grid.cells[a][b].color=0xFFFF0000;
                        grid.cells[a][b].icon=downIcon;
                    }
                    
                    if(command[0].equals("EditAlert")) {
                        grid.cells[a][b].editable=true;
                        grid.cells[a][b].shareable=true;
                        grid.cells[a][b].indexed=true;
                        grid.cells[a][b].linkTarget=grid.cells[a][b].label;
                        grid.cells[a][b].color = 0xFF00D0FF;
                    }
                }
                
                // Signed columns override any earlier color and icon: a label with '-' gets
                // 0xFFFF0000 and the down icon, any other the up icon with 0x00008000; the alpha
                // step then yields 0x30FF0000 or 0x30008000.
                if(signedColumn[b]) {
                    if(grid.cells[a][b].label.indexOf("-")>=0) {
                        grid.cells[a][b].color=0xFFFF0000;
                    }
                    else {
                        grid.cells[a][b].color=0x00008000;
                    }
                    
                    if(grid.cells[a][b].color==0x00008000) {
                        grid.cells[a][b].icon=upIcon;
                    }
                    
                    if(grid.cells[a][b].color==0xFFFF0000) {
                        grid.cells[a][b].icon=downIcon;
                    }
                    
                    grid.cells[a][b].color|=0xFF000000;
                    grid.cells[a][b].color&=0x30FFFFFF;
                }
            }
        }
        
        if(actionListener!=null) {
            grid.actionListener=actionListener;
        }
        
        grid.computeLayout();
        addChild(grid);
        grid.deselect();
        
        if(hasSecondTable) {
            addChild(new DividerWidget(MCI.MainCanvas.font.textColor));
            // Each second-table row uses only the text of its first two cells; a row with a single
            // cell throws.
            String[][] secondContent = new String[value[2].length][2];
            
            for(int n=0;n<value[2].length;n++) {
                secondContent[n][0]=value[2][n][0][0];
                secondContent[n][1]=value[2][n][1][0];
            }
            
            // The local shadows the field, but both refer to this one table.
            TableView secondGrid=new TableView(null, null, null, secondContent);
            this.secondGrid=secondGrid;
            
            for(int a=0;a<this.secondGrid.rowCount;a++) {
                for(int b=0;b<this.secondGrid.colCount;b++) {
                    if(value[2][a][b].length>1) {
                        String[] command=StringUtil.split(value[2][a][b][1], ",");
                        
                        if(command[0].equals("Share")) {
                            secondGrid.cells[a][b].shareable=true;
                            secondGrid.cells[a][b].indexed=true;
                            secondGrid.cells[a][b].linkTarget=secondGrid.cells[a][b].label;
                        }
                        
                        if(command[0].equals("Index")) {
                            secondGrid.cells[a][b].indexed=true;
                            secondGrid.cells[a][b].linkTarget=command[1];
                        }
                        
                        if(command[0].equals("NumUp")) {
                            secondGrid.cells[a][b].color=0x00008000;
                            secondGrid.cells[a][b].icon=upIcon;
                        }
                        
                        if(command[0].equals("NumDown")) {
                            secondGrid.cells[a][b].color=0xFFFF0000;
                            secondGrid.cells[a][b].icon=downIcon;
                        }
                        
                        // Unlike the main grid, the numeric color is applied after the command
                        // here, so it replaces the NumUp or NumDown color while the icon stays.
                        if(value[2][a][b].length>2) {
                            secondGrid.cells[a][b].color=Integer.parseInt(value[2][a][b][2]);
                            
                            if(secondGrid.cells[a][b].color!=0) {
                                secondGrid.cells[a][b].color|=0xFF000000;
                                secondGrid.cells[a][b].color&=0x30FFFFFF;
                            }
                            else {
                                secondGrid.cells[a][b].color=0xFFFFFFFF;
                            }
                        }
                    }
                }
            }

            secondGrid.computeLayout();
            addChild(secondGrid);
        }
    }
    
}
