/*
 * Runs a grid mine-finding game as an applet. init loads the digit, bomb and hidden-cell images
 * from the code base, builds a numH by numV grid of BombButton cells and two menu buttons, and
 * places bombs. Each cell click disables that cell and calls check, which starts a new game once
 * every non-bomb cell is disabled. Clicking a bomb or the reveal button fires every bomb cell.
 */
import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JPanel;

public class Bomber extends JApplet {

        /**
         * Indexed [i][j] with i below numH and j below numV; init fills it and destroy empties it.
         */
        BombButton[][] button;
        final int isBomb = -1; 
        int numV = 10;
        int numH = 10;
        int NumBombs = 0;
        JPanel game;
        JPanel menu;


    ImageIcon Im0;
    ImageIcon Im1;
    ImageIcon Im2;
    ImageIcon Im3;
    ImageIcon Im4;
    ImageIcon Im5;
    ImageIcon Im6;
    ImageIcon Im7;
    ImageIcon Im8;
    ImageIcon ImBomb;
    ImageIcon ImQuest;            
        
        /**
         * Order matters here: reset puts the hidden-cell icon back as each cell's disabled icon,
         * so setBombs must run afterwards to replace it with the count or bomb image.
         */
        public void newGame() {
           for (int i = 0; i < numH; i++) {
               for (int j = 0; j < numV; j++) {
                   button[i][j].reset();
               }
           }
           setBombs();
        }

        /**
         * Reveals the board by firing every cell that still holds a bomb.
         */
        public static class EndGameButton extends JButton implements ActionListener {
           private final Bomber bomber;
           EndGameButton(Bomber b) {
                super("Показать все бомбы");
                this.bomber = b;
                addActionListener(this);
            }
            public void actionPerformed(ActionEvent e) {
                bomber.showBombs();
           }
        }

        public static class NewGameButton extends JButton implements ActionListener {
            
            private final Bomber bomber;
            
            NewGameButton(Bomber b) {
                super("Начать новую игру");
                this.bomber = b;
                addActionListener(this);
            }
            public void actionPerformed(ActionEvent e) {
                bomber.newGame();
            }
        }

        /**
         * Each bomb cell's actionPerformed clears its own flag before calling back here, so each
         * nested call finds one bomb fewer and the recursion ends. Each fired cell ends up
         * disabled and shows its bomb icon.
         */
        public void showBombs() {
           for (int i = 0; i < numH; i++) {
               for (int j = 0; j < numV; j++) {
                   if (button[i][j].isBomb()) {
                       button[i][j].actionPerformed(null);
                   }
               }
           }
        }
        
        /**
         * Works in three passes over the whole grid: place bombs, count neighbouring bombs, then
         * choose each cell's disabled icon. Each pass needs the previous one finished for every
         * cell.
         */
        public void setBombs() {
           for (int i = 0; i < numH; i++) {
               for (int j = 0; j < numV; j++) {
                  button[i][j].removeBomb();
                   // Math.random()*10 lies in [0,10) and rounds to 0..10, and the test holds only
                   // below 2.5, so about one cell in four gets a bomb. For example, 0.24 gives
                   // 2.4, which rounds to 2 and places a bomb; 0.25 gives 2.5, which rounds to 3
                   // and places none.
                   if  (Math.round((float)(Math.random() * 10)) <= 2) {
                       button[i][j].setBomb();
                       NumBombs++;
                   }     
               }
           }
           for (int i = 0; i < numH; i++) {
              for (int j = 0; j < numV; j++) {
                   // Counts bombs among up to eight neighbours, and the bounds guards skip
                   // positions off the edge. Corner (0,0), for example, checks only (1,0), (0,1)
                   // and (1,1), so its count is at most 3.
                   button[i][j].Warning = 0;
                   if (i > 0) {
                       if (button[i-1][j].isBomb()) button[i][j].Warning++;
                   }
                   if (j > 0) {
                       if (button[i][j-1].isBomb()) button[i][j].Warning++;
                   }
                   if (i < numH-1) {
                       if (button[i+1][j].isBomb()) button[i][j].Warning++;
                   }
                   if (j < numV-1) {
                       if (button[i][j+1].isBomb()) button[i][j].Warning++;
                   }
                   if (i > 0 && j > 0) {
                       if (button[i-1][j-1].isBomb()) button[i][j].Warning++;
                   }
                   if (i > 0 && j < numV-1) {
                       if (button[i-1][j+1].isBomb()) button[i][j].Warning++;
                   }
                   if (i < numH-1 && j > 0) {
                       if (button[i+1][j-1].isBomb()) button[i][j].Warning++;
                   }
                   if (i < numH-1 && j < numV-1) {
                       if (button[i+1][j+1].isBomb()) button[i][j].Warning++;
                   }
                }
           }
           for (int i = 0; i < numH; i++) {
               for (int j = 0; j < numV; j++) {
                  if (button[i][j].isBomb()) 
                    {
                      // The disabled icon is what a clicked cell shows, because clicking disables
                      // the button.
                      button[i][j].setDisabledIcon(ImBomb);
                    } 
                    else
                     {
                         // Warning never exceeds 8, so every non-bomb cell gets a matching image.
                         switch(button[i][j].Warning) {
                             case 0 :
                                 button[i][j].setDisabledIcon(Im0);
                                 break;
                             case 1 :
                                 button[i][j].setDisabledIcon(Im1);                            
                                 break;
                             case 2 : 
                                 button[i][j].setDisabledIcon(Im2);                     
                                 break;
                             case 3 : 
                                 button[i][j].setDisabledIcon(Im3);
                                 break;
                             case 4 : 
                                 button[i][j].setDisabledIcon(Im4);
                                 break;
                             case 5 :
                                 button[i][j].setDisabledIcon(Im5);
                                 break;
                             case 6 :
                                 button[i][j].setDisabledIcon(Im6);
                                 break;
                             case 7 : 
                                 button[i][j].setDisabledIcon(Im7);
                                 break;
                             case 8 : 
                                 button[i][j].setDisabledIcon(Im8);
                                 break;
                             }
                      }
            } 
           }
        }

        public void init()
        {

            button = new BombButton[numH][numV];
            game = new JPanel();
            menu = new JPanel();
            // получаем набор изображений
            try {
                // Images are fetched relative to the applet's code base. If a URL is malformed,
                // the exception is swallowed and that icon and the ones after it stay null.
                Im0 = new ImageIcon(new URL(getCodeBase() + "0.gif"));
                Im1 = new ImageIcon(new URL(getCodeBase() + "1.gif"));
                Im2 = new ImageIcon(new URL(getCodeBase() + "2.gif")); 
                Im3 = new ImageIcon(new URL(getCodeBase() + "3.gif"));
                Im4 = new ImageIcon(new URL(getCodeBase() + "4.gif"));
                Im5 = new ImageIcon(new URL(getCodeBase() + "5.gif"));
                Im6 = new ImageIcon(new URL(getCodeBase() + "6.gif"));
                Im7 = new ImageIcon(new URL(getCodeBase() + "7.gif"));
                Im8 = new ImageIcon(new URL(getCodeBase() + "8.gif"));
         
                ImQuest = new ImageIcon(new URL(getCodeBase() + "q.gif"));
                ImBomb = new ImageIcon(new URL(getCodeBase() + "bomb.gif"));
            } catch (MalformedURLException e) {}

            for (int i = 0; i < numH; i++) {
                for (int j = 0; j < numV; j++) {
                    // Every cell shares one icon object, which reset reapplies as the pressed,
                    // rollover, selected and disabled icon.
                    button[i][j] = new BombButton(ImQuest, this);
                }
            }
            
            // расставляем бомбы
            setBombs();
           
            // задаем меню
            menu.setLayout(new GridLayout(1,4));
            menu.add(new NewGameButton(this));
            menu.add(new EndGameButton(this));

           // Rows follow numV and columns follow numH, and the cells are added with i in the outer
           // loop, so each i fills one row.
           game.setLayout(new GridLayout(numV,numH));
           
           getContentPane().setLayout(new BorderLayout());
           
           for (int i = 0; i < numH; i++) {
               for (int j = 0; j < numV; j++) {
                   game.add(button[i][j]);
               }
           }
           
           // These strings are BorderLayout constraint names that place the menu above the grid.
           getContentPane().add("North" , menu);
           getContentPane().add("Center" , game);
           
        }
        
        // новая игра, когда открыты все клетки без бомб
        public void check() {
             // A win needs every non-bomb cell disabled; bomb cells are ignored whatever their
             // state.
             boolean IsWin = true;
             
             for (int i = 0; i < numH; i++) {
                 for (int j = 0; j < numV; j++) {
                   if (!button[i][j].Disabled)
                       if (!button[i][j].isBomb())  IsWin = false;
                       
                 }
             }
             System.out.println("check - 1");
             // A win starts a new board at once.
             if (IsWin) newGame();
        }
        
        
        
        /**
         * Clears each grid slot. The null check lets this run even when cells were never created
         * or an earlier call already cleared them.
         */
        public void destroy() {
           for (int i = 0; i < numH; i++) {
               for (int j = 0; j < numV; j++) {
                   if (button[i][j] != null) {
                      getContentPane().remove(button[i][j]);
                      button[i][j] = null;
                   }
               }
           }
        }
   
}
